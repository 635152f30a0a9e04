/*
 * Scrolls the text so the given layout line sits at the top; SearchTask posts it to the UI thread
 * with the first match's line.
 */
package com.quatetia.multas.codigoTransito.Activities;

class ScrollToLine implements Runnable {
    final SearchTask task;
    final int line;

    ScrollToLine(SearchTask task, int line) {
        this.task = task;
        this.line = line;
    }

    @Override
    public void run() {
        this.task.activity.textScrollView.scrollTo(0, this.task.activity.contentText.getLayout().getLineTop(line));
    }
}
