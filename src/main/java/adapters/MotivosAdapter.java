/*
 * Shows each MotivosRecorrer as one text row through TextRowAdapter. The rows set no click
 * listener, so they are display only.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quatetia.multas.Recursos.Entidades.MotivosRecorrer;

import java.util.List;

/** The reasons to appeal, one a row. */
public class MotivosAdapter extends TextRowAdapter<MotivosRecorrer> {

    public MotivosAdapter(List<MotivosRecorrer> motivos, Context context) {
        super(motivos, context);
    }

    @Override
    protected void bind(View row, TextView text, MotivosRecorrer motivo) {
        text.setText(motivo.getMotivo());
    }
}
