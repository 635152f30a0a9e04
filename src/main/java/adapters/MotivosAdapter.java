package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quatetia.multas.R;
import com.quatetia.multas.Recursos.Entidades.MotivosRecorrer;

import java.util.List;

/** The reasons to appeal, one a row. */
public class MotivosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<MotivosRecorrer> motivos;
    private final Context context;

    public MotivosAdapter(List<MotivosRecorrer> motivos, Context context) {
        this.motivos = motivos;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_texto, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.txtTexto)).setText(motivos.get(position).getMotivo());
    }

    @Override
    public int getItemCount() {
        return motivos.size();
    }
}
