/*
 * Lists Item objects as single text rows through TextRowAdapter, showing getNomeItem() and handing
 * the tapped Item itself to the ResourceClickListener.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quatetia.multas.Recursos.Entidades.Item;

import java.util.List;

import listeners.ResourceClickListener;

/** The documents of one appeal, by name; a tap hands the document on. */
public class ItemAdapter extends TextRowAdapter<Item> {

    private final ResourceClickListener listener;

    public ItemAdapter(List<Item> items, Context context, ResourceClickListener listener) {
        super(items, context);
        this.listener = listener;
    }

    @Override
    protected void bind(View row, TextView text, Item item) {
        text.setText(item.getNomeItem());
        // This is replaced on each bind so a recycled row never reports the item it showed before.
        row.setOnClickListener(v -> listener.onResourceClicked(item));
    }
}
