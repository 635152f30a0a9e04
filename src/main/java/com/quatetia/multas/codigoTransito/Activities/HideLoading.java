/*
 * Hides the loading view on the UI thread as SearchTask's last step, whether or not matches were
 * found.
 */
package com.quatetia.multas.codigoTransito.Activities;

import android.view.View;

class HideLoading implements Runnable {
    final SearchTask task;

    HideLoading(SearchTask task) {
        this.task = task;
    }

    public void run() {
        this.task.activity.loadingLayout.setVisibility(View.GONE);
    }
}
