/*
 * Base for the adapters whose rows are a single item_texto layout. It inflates the row, finds
 * txtTexto and the item at the position, and hands all three to the subclass's bind, which sets
 * the text and any click listener.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quatetia.multas.R;

import java.util.List;

/** Rows of one text each (layout item_texto); the subclass fills a row from its item. */
public abstract class TextRowAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<T> items;
    private final Context context;

    /**
     * The constructor is package-private, so only adapters in this package can extend the class.
     * The list is kept by reference.
     */
    TextRowAdapter(List<T> items, Context context) {
        this.items = items;
        this.context = context;
    }

    protected abstract void bind(View row, TextView text, T item);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_texto, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bind(holder.itemView, holder.itemView.findViewById(R.id.txtTexto), items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
