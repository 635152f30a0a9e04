package com.quatetia.multas.codigoTransito.Activities;

import android.text.Html;

import java.util.concurrent.FutureTask;

import util.TextHighlighter;

/**
 * This runs off the UI thread; it highlights the query, has the UI thread show the new text,
 * collects the matching lines and scrolls to the first one.
 */
class SearchTask implements Runnable {
    final ExibicaoConteudoCodigoTransitoActivity activity;
    final String[] contentHolder;
    final String query;

    SearchTask(ExibicaoConteudoCodigoTransitoActivity activity, String[] contentHolder, String query) {
        this.activity = activity;
        this.contentHolder = contentHolder;
        this.query = query;
    }

    @Override
    public void run() {
        try {
            if (this.contentHolder[0].toLowerCase().contains(this.query.toLowerCase()))
            {
                // Only the closing tags are uppercased by toUpperCase; $0 puts each match back as
                // the text has it.
                String replacement = "<span style='background-color:yellow;'><b><font color='black'>$0" + "</font></b></span>".toUpperCase();
                this.contentHolder[0] = TextHighlighter.replaceOccurrences(this.contentHolder[0], this.query, replacement);
                // Newlines are turned into <br> because Html.fromHtml would otherwise fold them
                // into spaces.
                this.contentHolder[0] = this.contentHolder[0].replace("\n", "<br>");
                // The new text is set on the UI thread, and this waits for it, so the layout read
                // below already holds it.
                FutureTask<Void> shown = new FutureTask<>(new ShowHighlightedText(this), null);
                this.activity.runOnUiThread(shown);
                shown.get();
                this.activity.collectMatchLines(Html.fromHtml(this.contentHolder[0]).toString(), this.query);
                int firstMatch = Html.fromHtml(this.contentHolder[0]).toString().toLowerCase().indexOf(this.query.toLowerCase());
                int lineNumber = this.activity.contentText.getLayout().getLineForOffset(firstMatch);
                try {
                    this.activity.runOnUiThread(new ScrollToLine(this, lineNumber));
                } catch (Exception ignored) {
                }
                if (this.activity.getIntent().hasExtra("search")) {
                    this.activity.getIntent().removeExtra("search");
                }

            } else
            {
                this.activity.runOnUiThread(new ShowNoResults(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The loading indicator is hidden on every path, including after an exception.
        this.activity.runOnUiThread(new HideLoading(this));
    }
}
