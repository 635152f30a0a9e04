/*
 * Shows one price lookup result as rows of description and value pairs in a RecyclerView. The
 * price row gets its own layout with share, photo and favorite actions. The row type depends on
 * the item's description text: getItemViewType, onCreateViewHolder and onBindViewHolder all use
 * the same codes, 0 for the price row and 1 for the others. Favorite state is held both in the
 * result object's flag and in the stored CarroFavorito records, which are matched by FIPE code.
 * The share action builds a plain-text summary and opens a system chooser.
 */
package app.renlera;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.quatetia.multas.Fipe.Entidades.CarroFavorito;
import com.quatetia.multas.Fipe.Entidades.FipeItemAdapter;
import com.quatetia.multas.Fipe.Entidades.ResultadoValorFipe;
import com.quatetia.multas.Fipe.FotosFipeActivity;
import com.quatetia.multas.R;
import com.orm.SugarRecord;

import java.util.ArrayList;
import java.util.List;

public class FipeResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ResultadoValorFipe resultado;
    /**
     * This default list is replaced by the constructor argument, which may be null. getItemCount
     * treats a null list as empty.
     */
    private List<FipeItemAdapter> items = new ArrayList<FipeItemAdapter>();

    public FipeResultAdapter(List<FipeItemAdapter> items, Context context, ResultadoValorFipe res) {
        this.context = context;
        this.items = items;
        this.resultado = res;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so RecyclerView never asks the other methods to index into
        // it.
        return (null != items ? items.size() : 0);
    }

    /**
     * Returns 0 only when the description equals "Preço" exactly, case and accent included, and 1
     * for every other description. Each item's description must be non-null.
     */
    @Override
    public int getItemViewType(int position) {
        // the price row uses its own layout with the share, images and favorite buttons
        if(items.get(position).getTxtDescricao().equals("Pre\u00e7o"))
            return 0;
        else
            return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        // The casts below depend on onCreateViewHolder having built the holder class that matches
        // the same type code.
        if(viewHolder.getItemViewType() == 1) {


            final ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;

            final FipeItemAdapter item = items.get(i);

            itemViewHolder.description.setText(item.getTxtDescricao());
            itemViewHolder.item.setText(item.getTxtItem());

        } else if(viewHolder.getItemViewType() == 0) {

            final PriceViewHolder priceViewHolder = (PriceViewHolder) viewHolder;

            final FipeItemAdapter item = items.get(i);

            priceViewHolder.description.setText(item.getTxtDescricao());
            priceViewHolder.item.setText(item.getTxtItem());

            // The listener is rebound on every bind and reads the resultado fields at click time,
            // so the shared text reflects the current object.
            priceViewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String text = "Valor Fipe" + "\n\n" +
                            "Marca: " + resultado.getMarca() + "\n" +
                            "Modelo: " + resultado.getVeiculo() + "\n" +
                            "Ano: " + resultado.getAnoModelo() + "\n" +
                            "Combust\u00edvel: " + resultado.getCombustivel() + "\n" +
                            "Valor: " + resultado.getPreco() + "\n" +
                            "M\u00eas refer\u00eancia: " + resultado.getReferencia() + "\n" +
                            "C\u00f3digo Fipe: " + resultado.getFipeCodigo();

                    share("Pre\u00e7o Fipe", text);
                }
            });

            // The icon is set from the flag on every bind, so a recycled view never keeps a stale
            // star.
            if(resultado.isFavoritado())
                priceViewHolder.favoriteIcon.setImageResource(R.drawable.favoritadoicon);
            else
                priceViewHolder.favoriteIcon.setImageResource(R.drawable.favoritoicon);

            priceViewHolder.favoriteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Unfavoriting clears the flag and deletes the first stored favorite whose
                    // FIPE code matches. Because of the break, if two records share a code, one of
                    // them remains.
                    if(resultado.isFavoritado()) {
                        priceViewHolder.favoriteIcon.setImageResource(R.drawable.favoritoicon);
                        resultado.setFavoritado(false);

                        // Loads every stored favorite into memory just to find the matching one.
                        List<CarroFavorito> fav = SugarRecord.listAll(CarroFavorito.class);
                        for(CarroFavorito cf : fav) {
                            if(cf.getCodigoFipe().equals(resultado.getFipeCodigo())) {
                                cf.delete();
                                break;
                            }
                        }

                    } else {


                        // Favoriting copies the display fields, the brand, model and year ids, and
                        // the vehicle type. There is no check for an existing record with the same
                        // code, so each tap while the flag is false inserts a new row.
                        CarroFavorito fav = new CarroFavorito();
                        fav.setMarca(resultado.getMarca());
                        fav.setModelo(resultado.getVeiculo());
                        fav.setAno(resultado.getAnoModelo());
                        fav.setCodigoFipe(resultado.getFipeCodigo());

                        fav.setIdMarca(resultado.getIdMarca());
                        fav.setIdModelo(resultado.getIdModelo());
                        fav.setIdAno(resultado.getIdAno());
                        fav.setTipo(resultado.getTipoVeiculo());

                        fav.save();

                        Toast.makeText(context, "Favoritado com sucesso!", Toast.LENGTH_SHORT).show();

                        priceViewHolder.favoriteIcon.setImageResource(R.drawable.favoritadoicon);
                        resultado.setFavoritado(true);

                    }

                }
            });

            priceViewHolder.imagesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // FLAG_ACTIVITY_NEW_TASK allows the start from a context that may not be an
                    // Activity. CLEAR_TOP removes any activities above an existing
                    // FotosFipeActivity instance. Only the model name and year are passed as
                    // extras.
                    context.startActivity(new Intent(context, FotosFipeActivity.class)
                            .putExtra("modelo", resultado.getVeiculo())
                            .putExtra("ano", resultado.getAnoModelo())
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            });

        }



    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {


        // This stays null for any view type other than 0 or 1, but getItemViewType only ever
        // produces those two codes.
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == 1) {

            View v =
                    LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.resultado_fipe, viewGroup, false);
            viewHolder = new ItemViewHolder(v);

        } else if (viewType == 0) {

            View v =
                    LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.resultado_fipe_preco, viewGroup, false);
            viewHolder = new PriceViewHolder(v);

        }



        return viewHolder;

    }

    /**
     * Holder for ordinary rows, with a description text and a value text from the resultado_fipe
     * layout.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView description;
        public TextView item;

        public ItemViewHolder(View v) {
            super(v);
            description = (TextView) v.findViewById(R.id.txtdescricao);
            item = (TextView) v.findViewById(R.id.txtitem);
        }
    }

    /**
     * Holder for the price row. It looks up its views once per inflated layout, and the
     * LinearLayouts act as the clickable buttons.
     */
    static class PriceViewHolder extends RecyclerView.ViewHolder {
        public TextView description;
        public TextView item;

        public ImageView favoriteIcon;
        public LinearLayout shareButton, imagesButton, favoriteButton;

        public PriceViewHolder(View v) {
            super(v);
            description = (TextView) v.findViewById(R.id.txtdescricao);
            item = (TextView) v.findViewById(R.id.txtitem);

            shareButton = (LinearLayout) v.findViewById(R.id.btnCompartilhar);
            imagesButton = (LinearLayout) v.findViewById(R.id.btnImages);
            favoriteButton = (LinearLayout) v.findViewById(R.id.btnFavoritar);
            favoriteIcon = (ImageView) v.findViewById(R.id.btnFavoritarEstrela);

        }


    }

    /**
     * Sends the text as a text/plain ACTION_SEND, with the title as the subject. Wrapping it in a
     * chooser lets the user pick a target app each time.
     */
    public void share(String title, String text){

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, title);
        share.putExtra(Intent.EXTRA_TEXT, text);

        context.startActivity(Intent.createChooser(share, "Compartilhar"));

    }

}
