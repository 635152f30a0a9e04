/*
 * Shows Pergunta items as text rows through TextRowAdapter, with the question text on each row.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import app.messaging.callbacks.ValueSetter;
import models.Pergunta;

/** The FAQ questions; a tap hands on the answer's string resource and the question. */
public class PerguntasAdapter extends TextRowAdapter<Pergunta> {

    private final ValueSetter listener;

    public PerguntasAdapter(List<Pergunta> perguntas, Context context, ValueSetter listener) {
        super(perguntas, context);
        this.listener = listener;
    }

    @Override
    protected void bind(View row, TextView text, Pergunta pergunta) {
        text.setText(pergunta.getPergunta());
        // The answer's resource id comes first and the question text second, the order that
        // openAnswer(int, String) expects.
        row.setOnClickListener(v -> listener.openAnswer(pergunta.getResposta(), pergunta.getPergunta()));
    }
}
