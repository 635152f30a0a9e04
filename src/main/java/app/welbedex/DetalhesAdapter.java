/*
 * Shows a technical detail list that mixes section headers and value rows in one RecyclerView.
 * getItemViewType maps an item whose kind is "titulo" to type 0 and any other item to type 1.
 * onCreateViewHolder inflates the title layout for 0 and the item layout for 1. A header shows the
 * item's type text and an icon chosen by that text. A value row shows the item's title and value.
 * For example, FichaItem("Motor", "titulo") becomes a header reading "Motor" with motoricon.
 * FichaItem("Motor", "Potência", "100") gets kind "item" from its constructor and becomes a row
 * showing "Potência" and "100".
 */
package app.welbedex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatetia.multas.R;

import java.util.ArrayList;
import java.util.List;

public class DetalhesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<FichaItem> details;
    /**
     * Stored from the constructor but not read by any method here.
     */
    Context context;



    public DetalhesAdapter(List<FichaItem> details, Context context) {
        new ArrayList<>();
        this.context = context;
        this.details = details;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The view types come from getItemViewType below, where 0 means a header and 1 means a
        // value row.
        if(viewType == 1){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.resultado_item_fichatecnica, parent, false);
            return new DetailItemViewHolder(view);
        }else if(viewType == 0){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.resultado_titulo_fichatecnica, parent, false);
            return new TitleViewHolder(view);
        }

        return null;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The item is read once before the type check, and both branches use it.
        FichaItem detail = details.get(position);

        // Uses the holder's own view type, so the casts below match the class created in
        // onCreateViewHolder.
        if(holder.getItemViewType()==1){

            DetailItemViewHolder viewHolder = (DetailItemViewHolder) holder;

            viewHolder.description.setText(detail.getTitle());
            viewHolder.valueText.setText(detail.getValue());

        }else if(holder.getItemViewType()==0){

            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;

            // For a header, the section name is its type; its title and value stay null when built
            // with the two-argument constructor.
            titleViewHolder.titleText.setText(detail.getType());

            // Matching is exact and case-sensitive, and the first equal string wins. "Pneus" and
            // "Pneus e rodas" are different keys with different icons. "Dimensões" maps to
            // medidasicon. A type not in this chain gets no setImageResource call.
            if(detail.getType().equals("Geral")){titleViewHolder.iconView.setImageResource(R.drawable.geralicon);}
            else if(detail.getType().equals("Motor")){titleViewHolder.iconView.setImageResource(R.drawable.motoricon);}
            else if(detail.getType().equals("Transmissão")){titleViewHolder.iconView.setImageResource(R.drawable.transmissaoicon);}
            else if(detail.getType().equals("Suspensão")){titleViewHolder.iconView.setImageResource(R.drawable.suspensaoicon);}
            else if(detail.getType().equals("Freios")){titleViewHolder.iconView.setImageResource(R.drawable.freiosicon);}
            else if(detail.getType().equals("Direção")){titleViewHolder.iconView.setImageResource(R.drawable.direcaoicon);}
            else if(detail.getType().equals("Pneus")){titleViewHolder.iconView.setImageResource(R.drawable.pneusicon);}
            else if(detail.getType().equals("Dimensões")){titleViewHolder.iconView.setImageResource(R.drawable.medidasicon);}
            else if(detail.getType().equals("Desempenho")){titleViewHolder.iconView.setImageResource(R.drawable.desempenhoicon);}
            else if(detail.getType().equals("Consumo")){titleViewHolder.iconView.setImageResource(R.drawable.consumoicon);}
            else if(detail.getType().equals("Pneus e rodas")){titleViewHolder.iconView.setImageResource(R.drawable.icon_pneu);}
            else if(detail.getType().equals("Aerodinâmica")){titleViewHolder.iconView.setImageResource(R.drawable.icon_aerodinamica);}
            else if(detail.getType().equals("Peso e capacidades")){titleViewHolder.iconView.setImageResource(R.drawable.icon_peso);}

        }


    }

    /**
     * Holds the two text views of a value row: the item's title on the left and its value.
     */
    static class DetailItemViewHolder extends RecyclerView.ViewHolder {
        public TextView description;
        public TextView valueText;
        public DetailItemViewHolder(View view) {
            super(view);
            description = view.findViewById(R.id.txtdescricao);
            valueText = view.findViewById(R.id.txtitem);
        }
    }
    /**
     * Holds the header's text and icon views, looked up once at creation.
     */
    static class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public ImageView iconView;
        public TitleViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.txttitulo);
            iconView = view.findViewById(R.id.iconTitulo);

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so getItemViewType is never asked for a position.
        return details == null ? 0 : details.size();
    }

    @Override
    public int getItemViewType(int position){
        // Itens do tipo "titulo" são cabeçalhos de seção
        if(details.get(position).getKind().equals("titulo")){
            return 0;
        }else{
            return 1;
        }

    }
}
