/*
 * Shows a searchable list of infraction entries, each with article, description, penalty level,
 * points, fine value and suspension term. The constructor makes the shown list the full list; the
 * Filter from getFilter builds a narrower list off the UI thread, then publishResults swaps it in,
 * reports the match count to the listener and refreshes the rows. Every row has view type 2, which
 * onCreateViewHolder inflates and onBindViewHolder fills, colouring points and penalty by level
 * and wiring a button that opens CodigoTransitoActivity at the item's article.
 */
package ui.infracoes;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quatetia.multas.ListaInfracoes.Entidades.ItemListaInfracao;
import com.quatetia.multas.R;
import com.quatetia.multas.codigoTransito.Activities.CodigoTransitoActivity;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

import listeners.SearchResultListener;

public class InfracaoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {



    /**
     * The full source list; filtering reads it and never modifies it.
     */
    private List<ItemListaInfracao> allItems = new ArrayList<>();
    /**
     * The list currently on screen; getItemCount and onBindViewHolder read it.
     */
    private List<ItemListaInfracao> filteredItems = new ArrayList<>();
    /**
     * Used to start the article activity and to look up colours.
     */
    private Context context;

    /**
     * Told the number of matches each time a filter result is published.
     */
    private SearchResultListener listener;

    public InfracaoAdapter(List<ItemListaInfracao> allItems, Context context, SearchResultListener listener) {
        this.context = context;
        this.allItems = allItems;
        // Both fields point to the same list object, so until the first filter runs the whole list
        // is shown.
        this.filteredItems = allItems;

        this.listener = listener;
    }

    /**
     * Caches the row's views, looked up once per inflated row, so binding does no view lookups.
     */
    static class InfracaoViewHolder extends RecyclerView.ViewHolder {

        public TextView txtArtigo, txtDescricao, txtPontos, txtSuspende, txtDescricaoPontos,
                txtValorMulta, txtPenalidade, btnVerArtigo, obsExtra;
        public LinearLayout layoutBtn;

        public InfracaoViewHolder(@NonNull View itemView) {
            super(itemView);

            btnVerArtigo = itemView.findViewById(R.id.btnVerArtigo);
            layoutBtn = itemView.findViewById(R.id.layoutBtn);
            txtArtigo = itemView.findViewById(R.id.txtArtigo);
            txtDescricao = itemView.findViewById(R.id.txtDescricao);
            txtPenalidade = itemView.findViewById(R.id.txtPenalidade);
            txtPontos = itemView.findViewById(R.id.txtPontos);
            txtSuspende = itemView.findViewById(R.id.txtSuspende);
            txtDescricaoPontos = itemView.findViewById(R.id.txtDescricaoPontos);
            txtValorMulta = itemView.findViewById(R.id.txtValorMulta);
            obsExtra = itemView.findViewById(R.id.obsExtra);
        }

    }

    /**
     * NFD splits each accented letter into a base letter plus combining marks, and the regex
     * deletes those marks, so "gravíssima" becomes "gravissima". If normalizing throws, the
     * message is printed and the input comes back unchanged.
     */
    public static String removeAccents(String str) {
        try {
            String normalized = Normalizer.normalize(str, Normalizer.Form.NFD);
            return normalized.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
        } catch (Exception e) {
            System.out.println("error em normalizar " + e.getMessage());
            return str;
        }

    }


    @Override
    public int getItemCount() {
        // A null shown list counts as zero rows.
        return filteredItems != null ? filteredItems.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row has the same type, which is the value onCreateViewHolder and onBindViewHolder
        // check for.
        return 2;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String query = constraint.toString();
                FilterResults filterResults = new FilterResults();
                // An empty query publishes allItems itself, which restores the full list.
                if (query.isEmpty()) {
                    filterResults.values = allItems;
                } else {
                    // Otherwise each item is kept if any of its normalized fields contains the
                    // normalized query, and matches keep their order from allItems.
                    List<ItemListaInfracao> filteredList = new ArrayList<>();
                    for (ItemListaInfracao item : allItems) {
                        // Normaliza (remove acento) e converte em minúsculas
                        String descricaoNormalized = removeAccents(item.getDescricao().toLowerCase());
                        // Only the points and penalty fields are null-checked; a null description,
                        // article or suspension term throws here.
                        String artigoNormalized = removeAccents(item.getArtigo().toLowerCase());
                        // A null penalty or points becomes "", which cannot contain the non-empty
                        // query, so that field simply never matches.
                        String penalidadeNormalized = removeAccents((item.getPenalidade() != null ? item.getPenalidade().toLowerCase() : ""));
                        String prazoSuspensaoNormalized = removeAccents(item.getPrazoSuspensao().toLowerCase());
                        String pontosNormalized = removeAccents((item.getPontos() != null ? item.getPontos().toLowerCase() : ""));
                        // Points are also tried with " pontos" and "pontos" appended, so for
                        // points "4" the queries "4 pontos" and "4pontos" both match.
                        String pontosNormalizedWithSufix = removeAccents((item.getPontos() != null ? item.getPontos().toLowerCase()  + " pontos" : ""));
                        String pontos2 = removeAccents((item.getPontos() != null ? item.getPontos().toLowerCase()  + "pontos" : ""));

                        // The query gets the same lowercasing and accent stripping, so "MÉDIA" and
                        // "media" both compare as "media".
                        String queryNormalized = removeAccents(query.toLowerCase());

                        // Verifica se algum campo contém o texto buscado
                        if (descricaoNormalized.contains(queryNormalized) ||
                                artigoNormalized.contains(queryNormalized) ||
                                penalidadeNormalized.contains(queryNormalized) ||
                                prazoSuspensaoNormalized.contains(queryNormalized)  ||
                                pontosNormalized.contains(queryNormalized)  ||
                                pontosNormalizedWithSufix.contains(queryNormalized)   ||
                                pontos2.contains(queryNormalized)
                        ) {
                            filteredList.add(item);
                        }
                    }
                    filterResults.values = filteredList;
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The shown list is swapped here, on the UI thread, right before the list is told.
                filteredItems = (List<ItemListaInfracao>) results.values;

                // The cast relies on values holding a list, which both branches of
                // performFiltering set.
                listener.onSearchResultCount(filteredItems.size());

                notifyDataSetChanged();

            }
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Skips any holder that is not an infraction row.
        if (holder.getItemViewType() != 2) return;

        InfracaoViewHolder viewHolderInfracao = (InfracaoViewHolder) holder;

        // A null or empty shown list falls back to allItems; position indexes whichever list is
        // chosen.
        List<ItemListaInfracao> listToUse  =  filteredItems != null && (! filteredItems.isEmpty()) ? filteredItems : allItems;

        ItemListaInfracao item = listToUse.get(position);


        // Set on every bind so a recycled holder opens the article of the item it now shows.
        viewHolderInfracao.btnVerArtigo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CodigoTransitoActivity.class)
                        .putExtra("artigoInfracao", item.getArtigo());

                // NEW_TASK lets startActivity work from a non-Activity context; CLEAR_TOP closes
                // any activities above an existing CodigoTransitoActivity in that task and brings
                // it forward.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                context.startActivity(intent);
            }
        });

        // Visibility is set afresh each bind because a recycled holder keeps what an earlier row
        // set.
        viewHolderInfracao.txtPontos.setVisibility(View.VISIBLE);
        viewHolderInfracao.txtDescricaoPontos.setVisibility(View.VISIBLE);

        // Missing or empty points show "0", which the colour checks below read as no points.
        if (item.getPontos() != null && (!item.getPontos().isEmpty())) {
            viewHolderInfracao.txtPontos.setText(item.getPontos());
        } else {
            viewHolderInfracao.txtPontos.setText("0");
        }

        // Hidden first and shown only when the item has an extra note, so notes from a recycled
        // row do not linger.
        viewHolderInfracao.obsExtra.setVisibility(View.GONE);

        if (item.getObsExtra() != null){
            viewHolderInfracao.obsExtra.setVisibility(View.VISIBLE);
            viewHolderInfracao.obsExtra.setText(item.getObsExtra());
        }

        viewHolderInfracao.txtPenalidade.setText(item.getPenalidade());
        viewHolderInfracao.txtArtigo.setText(item.getArtigo());
        viewHolderInfracao.txtDescricao.setText(item.getDescricao());
        viewHolderInfracao.txtValorMulta.setText("R$ " + item.getValor());

        // Context.getColor exists from API 23 (M) onward; older versions go through
        // Resources.getColor.
        int sdk = Build.VERSION.SDK_INT;
        // Points start white and are recoloured below only when not "0", so zero points stay
        // white.
        viewHolderInfracao.txtPontos.setTextColor( sdk >= Build.VERSION_CODES.M ?
                        context.getColor(R.color.white)
                    : context.getResources().getColor(R.color.white));

        // Penalty levels are matched exactly, with case and accents, against the four level names;
        // at most one branch runs since the names differ.
        if ("GRAVÍSSIMA".equals(item.getPenalidade())) {

            // Only points other than "0" are coloured.
            boolean temPontos =
                    ! viewHolderInfracao.txtPontos.getText().toString().equals("0");

            //infracao gravissima
            if (sdk >= Build.VERSION_CODES.M) {
                if (temPontos)
                    viewHolderInfracao.txtPontos
                            .setTextColor(context.getColor(R.color.cor_infracao_gravíssima));

                viewHolderInfracao.txtPenalidade.setTextColor(context.getColor(R.color.cor_infracao_gravíssima));

            } else {

                if (temPontos)
                    viewHolderInfracao.txtPontos.setTextColor(
                        context.getResources().getColor(R.color.cor_infracao_gravíssima));

                viewHolderInfracao.txtPenalidade.setTextColor(
                        context.getResources().getColor(R.color.cor_infracao_gravíssima));
            }

        } else if ("GRAVE".equals(item.getPenalidade())) {

            boolean temPontos =
                    ! viewHolderInfracao.txtPontos.getText().toString().equals("0");

            if (sdk >= Build.VERSION_CODES.M) {

                if (temPontos)
                    viewHolderInfracao.txtPontos
                            .setTextColor(context.getColor(R.color.cor_infracao_grave));

                viewHolderInfracao.txtPenalidade.setTextColor(context.getColor(R.color.cor_infracao_grave));

            } else {

                if (temPontos)
                    viewHolderInfracao.txtPontos.setTextColor(
                            context.getResources().getColor(R.color.cor_infracao_grave));

                viewHolderInfracao.txtPenalidade.setTextColor(
                        context.getResources().getColor(R.color.cor_infracao_grave));
            }
        }

        // A separate if rather than else-if, but the exact-match tests still leave at most one
        // level branch taken.
        if ("MÉDIA".equals(item.getPenalidade())) {

            boolean temPontos =
                    ! viewHolderInfracao.txtPontos.getText().toString().equals("0");

            if (sdk >= Build.VERSION_CODES.M) {
                if (temPontos)
                    viewHolderInfracao.txtPontos.
                            setTextColor(context.getColor(R.color.cor_infracao_média));

                viewHolderInfracao.txtPenalidade.setTextColor(
                        context.getColor(R.color.cor_infracao_média));

            } else {

                if (temPontos)
                    viewHolderInfracao.txtPontos.setTextColor(
                            context.getResources().getColor(R.color.cor_infracao_média));

                viewHolderInfracao.txtPenalidade.setTextColor(
                        context.getResources().getColor(R.color.cor_infracao_média));
            }

        }
        if ("LEVE".equals(item.getPenalidade())) {
            if (sdk >= Build.VERSION_CODES.M) {
                // Same "not 0" test as the other levels, written inline.
                if (!viewHolderInfracao.txtPontos.getText().toString().equals("0"))
                    viewHolderInfracao.txtPontos.
                            setTextColor(context.getColor(R.color.cor_infracao_leve));

                viewHolderInfracao.txtPenalidade.setTextColor(
                        context.getColor(R.color.cor_infracao_leve));

            } else {

                if (!viewHolderInfracao.txtPontos.getText().toString().equals("0"))
                    viewHolderInfracao.txtPontos.setTextColor(
                            context.getResources().getColor(R.color.cor_infracao_leve));

                viewHolderInfracao.txtPenalidade.setTextColor(
                        context.getResources().getColor(R.color.cor_infracao_leve));
            }

        }
        // A suspending item shows its term, or "SUSPENDE A CNH" when the term is empty.
        if (item.isSuspende()){
            viewHolderInfracao.txtSuspende.setVisibility(View.VISIBLE);

            viewHolderInfracao.txtSuspende.setText(item.getPrazoSuspensao().isEmpty() ?
                    "SUSPENDE A CNH" : item.getPrazoSuspensao());

        }
        else {
            viewHolderInfracao.txtSuspende.setVisibility(View.GONE);
        }

        // A range overwrites the single value after colouring, so colour follows the lower value:
        // points "3" with maximum "7" show "3 A 7" coloured as for "3".
        if (item.getPontuacaoMaxima() != null )
            viewHolderInfracao.txtPontos.setText(
                    item.getPontos() + " A " + item.getPontuacaoMaxima());

        // With a maximum the fine shows as a range, such as "R$ 100 A R$ 200".
        if (item.getValorMaximo() != null)
            viewHolderInfracao.txtValorMulta.setText("R$ " + item.getValor() + " A R$ " + item.getValorMaximo());

        if (item.getPenalidadeMaxima() != null)
            viewHolderInfracao.txtPenalidade.setText(item.getPenalidade() + " A " + item.getPenalidadeMaxima());
        // The multiplier is appended after the penalty text, including any range already written
        // above.
        if (item.getMultiplicador() != null)
            viewHolderInfracao.txtPenalidade.setText(viewHolderInfracao.txtPenalidade.getText().toString() + " " + item.getMultiplicador());

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_lista_infracao, parent, false);
            return new InfracaoViewHolder(view);
        }
        return null;
    }
}
