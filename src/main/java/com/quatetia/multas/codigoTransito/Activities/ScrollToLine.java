package com.quatetia.multas.codigoTransito.Activities;

class ScrollToLine implements Runnable {
    final SearchTask task;
    final int line;

    ScrollToLine(SearchTask extraClass, int pLineNumber) {
        this.task = extraClass;
        this.line = pLineNumber;
    }

    @Override
    public void run() {
        ExibicaoConteudoCodigoTransitoActivity exibicaoConteudoCodigoTransitoActivity = this.task.activity;
        // This scrolls the view so that the given line sits at the top; getLineTop gives that
        // line's pixel offset from the top of the text.
        exibicaoConteudoCodigoTransitoActivity.textScrollView.scrollTo(0, exibicaoConteudoCodigoTransitoActivity.contentText.getLayout().getLineTop(line));
    }
}
