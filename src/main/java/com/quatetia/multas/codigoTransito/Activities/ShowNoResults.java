package com.quatetia.multas.codigoTransito.Activities;

import android.view.View;

class ShowNoResults implements Runnable {
    final SearchTask task;

    ShowNoResults(SearchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // When the query came from the intent, a miss clears the field quietly and shows no
        // "Nenhum resultado encontrado" message.
        if (this.task.activity.getIntent().hasExtra("search")) {
            this.task.activity.getIntent().removeExtra("search");
            this.task.activity.searchHintText.setVisibility(View.GONE);
            this.task.activity.searchView.setQuery("", false);
            return;
        }
        this.task.activity.searchHintText.setVisibility(View.VISIBLE);
        this.task.activity.searchHintText.setText("Nenhum resultado encontrado");
        // The original unhighlighted text is put back, which removes any highlight left from an
        // earlier search, and that search's counter and up/down buttons are hidden.
        this.task.activity.contentText.setText(this.task.activity.content.getTexto());
        this.task.activity.moreWordsLayout.setVisibility(View.GONE);
        try {
            this.task.activity.textScrollView.scrollTo(0, 0);
        } catch (Exception ignored) {
        }

    }
}
