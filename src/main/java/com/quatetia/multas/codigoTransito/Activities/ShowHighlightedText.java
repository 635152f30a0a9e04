/*
 * Renders the highlighted HTML from SearchTask's content holder into the text view; SearchTask
 * waits for it before reading the layout.
 */
package com.quatetia.multas.codigoTransito.Activities;

import android.text.Html;

class ShowHighlightedText implements Runnable {
    final SearchTask task;

    ShowHighlightedText(SearchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.contentText.setText(Html.fromHtml(this.task.contentHolder[0]));
    }
}
