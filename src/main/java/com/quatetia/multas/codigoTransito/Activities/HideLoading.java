package com.quatetia.multas.codigoTransito.Activities;

import android.view.View;

class HideLoading implements Runnable {
    final SearchTask task;

    HideLoading(SearchTask extraClass) {
        this.task = extraClass;
    }

    public void run() {
        // This runs on the UI thread after every search, whether or not it found a match.
        this.task.activity.loadingLayout.setVisibility(View.GONE);
    }
}
