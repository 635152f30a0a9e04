/*
 * Binds ListaMenuRecurso entries to item_recurso rows. The ViewHolder caches the name and
 * sales-message views when a row is inflated, and each bind sets them plus an optional background.
 * The tapped entry itself goes to RecursoClickListener.onRecursoClicked.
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
import com.quatetia.multas.Recursos.Entidades.ListaMenuRecurso;

import java.util.List;

import listeners.RecursoClickListener;

/** The appeals on sale: name and sales message on the item's background; a tap hands it on. */
public class RecursosAdapter extends RecyclerView.Adapter<RecursosAdapter.ViewHolder> {

    private final List<ListaMenuRecurso> recursos;
    private final Context context;
    private final RecursoClickListener listener;

    public RecursosAdapter(List<ListaMenuRecurso> recursos, Context context, RecursoClickListener listener) {
        this.recursos = recursos;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recurso, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ListaMenuRecurso recurso = recursos.get(position);
        // A background of 0 means none was given, so setBackgroundResource is called only for a
        // nonzero id. With 0, the row keeps whatever background its view already has.
        if (recurso.getBackground() != 0) holder.itemView.setBackgroundResource(recurso.getBackground());
        holder.nome.setText(recurso.getNomeRecurso());
        holder.mensagem.setText(recurso.getMensagemVenda());
        // This is set on every bind so a recycled row hands on the entry it now shows.
        holder.itemView.setOnClickListener(v -> listener.onRecursoClicked(recurso));
    }

    @Override
    public int getItemCount() {
        // This counts the list held by reference, so the owner must notify the adapter after
        // changing it.
        return recursos.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView nome, mensagem;

        ViewHolder(View itemView) {
            super(itemView);
            nome = itemView.findViewById(R.id.txtNomeRecurso);
            mensagem = itemView.findViewById(R.id.txtMensagemVenda);
        }
    }
}
