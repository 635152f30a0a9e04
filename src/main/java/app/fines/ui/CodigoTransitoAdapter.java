/*
 * Shows a list of items in a RecyclerView that can be narrowed by a text search, with each row's
 * title split into a chapter label and a name. The full list given to the constructor is kept
 * apart from the list currently shown. The filter builds a new shown list from the full one on
 * each query, and publishResults swaps it in, reports its size to the listener and refreshes the
 * rows. A tap on a row's button area hands that row's item back to the same listener.
 */
package app.fines.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatetia.multas.R;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

import listeners.MessageDialogHost;
import models.CodigoTransitoItem;

public class CodigoTransitoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    private List<CodigoTransitoItem> fines = new ArrayList<>();
    private Activity activity;
    private Context context;
    private MessageDialogHost listener;
    private List<CodigoTransitoItem> filteredFines = new ArrayList<>();
    private RecyclerView recyclerView;

    public CodigoTransitoAdapter(List<CodigoTransitoItem> fines, Context context, MessageDialogHost listener, Activity activity, RecyclerView recyclerView) {
        this.activity = activity;
        this.context = context;
        this.listener = listener;
        this.fines = fines;
        // Both fields start as the same list object, so until a filter runs the full list is what
        // is shown.
        this.filteredFines = fines;
        this.recyclerView = recyclerView;

    }
    /**
     * Looks up the row's views once from the inflated layout, so binding a recycled row does not
     * search the view tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView, chapterView;
        public ImageView iconView;
        public LinearLayout buttonLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.txtNomeItem);
            buttonLayout = itemView.findViewById(R.id.layoutBtn);
            iconView = itemView.findViewById(R.id.imgIcon);
            chapterView = itemView.findViewById(R.id.txtNumeroCapitulo);
        }
    }

    // Removes combining diacritical marks so that searches ignore accents
    public static String stripAccents(String str) {
        str = Normalizer.normalize(str, Normalizer.Form.NFD);
        str = str.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
        return str;
    }
    /** Shows the list again after its items were replaced in place. */
    public void atualizarLista() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Counts only the shown list, so a search with no matches leaves zero rows.
        return filteredFines != null ? filteredFines.size(): 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row has type 2, and onCreateViewHolder and onBindViewHolder handle only this
        // value.
        return 2;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String charString = constraint.toString();
                FilterResults filterResults = new FilterResults();
                if (charString.isEmpty()) {
                    // An empty query puts the full list object back as the shown list, undoing any
                    // earlier search.
                    filterResults.values = fines;
                } else {
                    List<CodigoTransitoItem> filteredList = new ArrayList<>();

                    //Search filter on fine violations list
                    for (CodigoTransitoItem fine : fines) {
                        // Both sides are lowercased and stripped of accents, so "infracao" matches
                        // "Infração" anywhere in the text.
                        if (stripAccents(fine.getTexto().toLowerCase()).contains(stripAccents(charString.toLowerCase()))) {
                            filteredList.add(fine);
                        }
                    }
                    filterResults.values = filteredList;
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The shown list is swapped here, on the UI thread, right before the list is told.
                filteredFines = (List<CodigoTransitoItem>) results.values;
                // The listener gets the match count before the rows are refreshed.
                listener.onSearchResultCount(filteredFines.size());
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        switch (holder.getItemViewType()) {
            case 2:
                final ViewHolder genericViewHolder = (ViewHolder) holder;
                List<CodigoTransitoItem> currentList = (filteredFines != null && !filteredFines.isEmpty()) ? filteredFines : fines;
                final CodigoTransitoItem item = currentList.get(position);
                // Titles must contain a hyphen. For "Cap 3 - Parking", the text before the first
                // hyphen ("Cap 3") becomes the chapter and the piece after it ("Parking") becomes
                // the name. If a title has more hyphens, only the piece between the first and
                // second hyphen is shown as the name.
                genericViewHolder.chapterView.setText(item.getTitle().split("-")[0].trim());
                genericViewHolder.nameView.setText(item.getTitle().split("-")[1].trim());

                // The click listener captures this row's item, so each bind gives a recycled
                // holder a new listener for its new item.
                genericViewHolder.buttonLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onItemClick(item);
                    }
                });
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 2:
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.lista_sumario_codigo_transito, parent, false);
                return new ViewHolder(view);
            default:
                // Other view types get no holder, and getItemViewType never returns one.
                return null;
        }
    }

}
