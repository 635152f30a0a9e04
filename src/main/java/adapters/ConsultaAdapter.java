/*
 * Shows one row per status string and sends each row's buttons to the LifecycleCallback. Any value
 * other than "browser" is shown as the loading state. The list is held by reference, so its owner
 * must call the adapter's notify methods after changing it.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quatetia.multas.R;

import java.util.List;

import app.messaging.callbacks.LifecycleCallback;

/**
 * The state of a query page: "browser" (it opens outside the app) or "loading" (it loads in the
 * app). Each row offers its action and a fresh start.
 */
public class ConsultaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<String> status;
    private final Context context;
    private final LifecycleCallback callback;

    public ConsultaAdapter(List<String> status, Context context, LifecycleCallback callback) {
        this.status = status;
        this.context = context;
        this.callback = callback;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used, and views
        // are looked up again at each bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_consulta, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This is an exact, case-sensitive match, so "loading" or any other text gives the
        // Recarregar button, which calls reload().
        boolean browser = status.get(position).equals("browser");
        ((TextView) holder.itemView.findViewById(R.id.txtStatus)).setText(browser
                ? "Esta consulta abre no navegador." : "Carregando a consulta...");
        Button action = holder.itemView.findViewById(R.id.btnAcao);
        action.setText(browser ? "Abrir no navegador" : "Recarregar");
        // Listeners are set again on every bind because a recycled row would otherwise keep the
        // previous position's choice between browser and reload.
        action.setOnClickListener(v -> {
            if (browser) callback.openInBrowser();
            else callback.reload();
        });
        holder.itemView.findViewById(R.id.btnReiniciar).setOnClickListener(v -> callback.restart());
    }

    @Override
    public int getItemCount() {
        return status.size();
    }
}
