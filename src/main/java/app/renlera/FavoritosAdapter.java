/*
 * Shows the stored favourite vehicles as rows with an icon by vehicle type, brand, model and year.
 * Tapping a row hands its favourite to the listener, and the delete button removes the record and
 * the row at once.
 */
package app.renlera;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.quatetia.multas.Fipe.Entidades.CarroFavorito;
import com.quatetia.multas.R;

import java.util.ArrayList;
import java.util.List;

public class FavoritosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    OnFavoritoClickListener listener;
    private List<CarroFavorito> favoritos;

    /**
     * The adapter keeps the caller's list itself, so when the owning fragment refills it,
     * notifyDataSetChanged is enough to redraw.
     */
    public FavoritosAdapter(List<CarroFavorito> favoritos, Context context, OnFavoritoClickListener listener) {
        this.favoritos = new ArrayList<>();
        this.context = context;
        this.favoritos = favoritos;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return (favoritos == null) ? 0 : favoritos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses view type 1, the only type onCreateViewHolder inflates; any other type
        // would make it return null.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 1:

                FavoritoViewHolder viewHolder = (FavoritoViewHolder) holder;
                CarroFavorito favorito = favoritos.get(position);
                // Type "carros" gets the car icon and "motos" the motorbike icon; any other value,
                // including "caminhoes", falls through to the truck icon.
                if (favorito.getTipo().equals("carros")) {
                    viewHolder.icon.setImageResource(R.drawable.carrofipeicon);
                } else if (favorito.getTipo().equals("motos")) {
                    viewHolder.icon.setImageResource(R.drawable.motoicon);
                } else {
                    viewHolder.icon.setImageResource(R.drawable.truckicon);
                }
                // Listeners are set on each bind because rows are recycled; each one captures the
                // favourite bound at that moment.
                viewHolder.layoutItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onFavoritoClick(favorito);
                    }
                });


                viewHolder.marca.setText(favorito.getMarca());
                viewHolder.modelo.setText(favorito.getModelo());
                viewHolder.ano.setText(favorito.getAno());

                viewHolder.btnExcluir.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Deletes the stored record first, then removes the same object from the
                        // shared list; notifyDataSetChanged redraws every row because the
                        // positions after it have shifted.
                        favorito.delete();
                        favoritos.remove(favorito);
                        notifyDataSetChanged();
                        Toast.makeText(context, "Favorito removido com sucesso!", Toast.LENGTH_LONG).show();

                    }
                });

                break;
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_favorito_fipe, parent, false);
                return new FavoritoViewHolder(view);

        }


        return null;
    }

    static class FavoritoViewHolder extends RecyclerView.ViewHolder {

        public TextView marca, modelo, ano;
        public ImageView btnExcluir, icon;
        public LinearLayout layoutItem;

        public FavoritoViewHolder(View view) {
            super(view);

            marca = view.findViewById(R.id.txtmarca);
            modelo = view.findViewById(R.id.txtmodelo);
            ano = view.findViewById(R.id.txtano);
            btnExcluir = view.findViewById(R.id.btnExcluir);
            layoutItem = view.findViewById(R.id.layoutitem);
            icon = view.findViewById(R.id.imageIcon);


        }

    }
}
