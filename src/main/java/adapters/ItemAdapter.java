package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quatetia.multas.R;
import com.quatetia.multas.Recursos.Entidades.Item;

import java.util.List;

import listeners.ResourceClickListener;

/** The documents of one appeal, by name; a tap hands the document on. */
public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Item> items;
    private final Context context;
    private final ResourceClickListener listener;

    public ItemAdapter(List<Item> items, Context context, ResourceClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_texto, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Item item = items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.txtTexto)).setText(item.getNomeItem());
        holder.itemView.setOnClickListener(v -> listener.onResourceClicked(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
