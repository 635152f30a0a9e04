/*
 * Callback for a tapped favourite row, implemented by the favourites fragment.
 */
package app.renlera;

import com.quatetia.multas.Fipe.Entidades.CarroFavorito;

public interface OnFavoritoClickListener {

    void onFavoritoClick(CarroFavorito favorito);
}
