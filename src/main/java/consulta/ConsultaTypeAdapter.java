/*
 * Shows each TipoConsulta as a row with its name and opens its link when the row is tapped. Every
 * row uses view type 0; binding sets the text and a click listener that first checks connectivity
 * and shows a dialog when offline. A link opens either in an external handler through ACTION_VIEW
 * or in WebViewActivity with the title, type name and link as extras, after which the shared menu
 * state is reset.
 */
package consulta;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatetia.multas.MultasAtualizadas.WebViewActivity;
import com.quatetia.multas.NovoMenuActivity;
import com.quatetia.multas.R;

import utils.AppUtils;

import java.util.List;

public class ConsultaTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    Activity activity;
    private String title;
    /**
     * May be null; getItemCount then reports zero, so no row is bound.
     */
    private List<TipoConsulta> items;

    public ConsultaTypeAdapter(List<TipoConsulta> items, Context context, Activity activity, String title) {
        this.activity = activity;
        this.title = title;
        this.context = context;
        this.items = items;
    }

    /**
     * Keeps the clickable container and the name label found once per row view.
     */
    static class TipoViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout buttonView;
        private TextView nameView;
        public TipoViewHolder(View itemView) {
            super(itemView);
            buttonView = itemView.findViewById(R.id.button);
            nameView = itemView.findViewById(R.id.name);
        }
    }

    @Override
    public int getItemCount() {
        return (items == null) ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItemViewType returns 0 for every position, so this case always runs.
        switch (holder.getItemViewType()) {
            case 0: {
                // Get element from your dataset at this position
                TipoConsulta tipo = items.get(position);
                TipoViewHolder tipoViewHolder = (TipoViewHolder) holder;

                tipoViewHolder.nameView.setText(tipo.getTipo());

                // A new listener replaces the old one on every bind, so a recycled row acts on the
                // item now bound to it.
                tipoViewHolder.buttonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!AppUtils.isConnected(context)){
                            AppUtils.showDialog(activity, "Atenção", "Verifique sua conexão com a internet" +
                                    " e tente novamente.", "Entendi", true, false);
                        }else{
                            // A true webView flag always opens WebViewActivity. Otherwise, from
                            // Android 9 (API 28) on, the link goes to the system ACTION_VIEW
                            // handler; on older versions only the two listed hosts go to
                            // ACTION_VIEW and every other link falls back to WebViewActivity.
                            if(!tipo.isWebView()) {
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                                    context.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(tipo.getLink())));
                                }else if(tipo.getLink().contains("/digital.detran.am.gov.br/") ||
                                        tipo.getLink().contains("/www.sefaz.pb.gov.br/")){
                                    context.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(tipo.getLink())));
                                }else {
                                    // NEW_TASK lets the start work from a non-Activity context;
                                    // CLEAR_TOP reuses a WebViewActivity already in the task and
                                    // finishes the activities above it.
                                    context.startActivity(new Intent(context, WebViewActivity.class)
                                            .putExtra("title", title)
                                            .putExtra("tipo", tipo.getTipo())
                                            .putExtra("link", tipo.getLink())
                                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                    // resetState runs only on the paths that open WebViewActivity,
                                    // never after an ACTION_VIEW launch.
                                    NovoMenuActivity.resetState();
                                }

                            }else{
                                context.startActivity(new Intent(context, WebViewActivity.class)
                                        .putExtra("title", title)
                                        .putExtra("tipo", tipo.getTipo())
                                        .putExtra("link", tipo.getLink())
                                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                NovoMenuActivity.resetState();
                            }
                        }
                    }
                });

                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case 0:
                View listV = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_escolha_tipo_consulta_multas, parent, false);
                viewHolder = new TipoViewHolder(listV);
                return viewHolder;
        }
        // Reached only for a view type other than 0, which getItemViewType never returns.
        return null;
    }

}
