/*
 * Binds a list of LoanResult to RecyclerView rows inflated from item_resultado_financiamento. Each
 * row fills four text views and hands the tapped offer to a ResultClickListener. The list is kept
 * by reference, so the row count follows it as it changes, but RecyclerView only redraws after a
 * notify call.
 */
package loans;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quatetia.multas.R;

import java.util.List;

/** Rows of loan offers: institution, instalment, rate and CET; a tap hands the offer on. */
public class LoanResultAdapter extends RecyclerView.Adapter<LoanResultAdapter.ViewHolder> {

    private final List<LoanResult> results;
    private final Context context;
    private final ResultClickListener listener;

    public LoanResultAdapter(List<LoanResult> results, Context context, ResultClickListener listener) {
        this.results = results;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself. The parent
        // is still passed so the row's layout params resolve.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_resultado_financiamento, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LoanResult result = results.get(position);
        holder.instituicao.setText(result.getInstituicao());
        holder.parcela.setText(result.getValorParcela());
        holder.juros.setText(result.getJuros());
        holder.cet.setText(result.getCet());
        // Set on every bind because holders are reused. The lambda captures this position's offer,
        // so a recycled row reports its current offer, not an earlier one.
        holder.itemView.setOnClickListener(v -> listener.onResultClick(result));
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per inflated row and reused on each bind.
         */
        final TextView instituicao, parcela, juros, cet;

        ViewHolder(View itemView) {
            super(itemView);
            instituicao = itemView.findViewById(R.id.txtinstituicao);
            parcela = itemView.findViewById(R.id.txtparcela);
            juros = itemView.findViewById(R.id.txtjuros);
            cet = itemView.findViewById(R.id.txtcet);
        }
    }
}
