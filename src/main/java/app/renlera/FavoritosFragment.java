/*
 * Lists saved favourite vehicles and, when one is tapped, looks up its current value and opens the
 * result screen. The adapter and this fragment share the favoritos list, which onResume refills
 * from storage each time the fragment resumes. A tap stores the chosen favourite in
 * favoritoSelecionado, and onValueLoaded reads it back to tag the result and to resend the request
 * on failure. Only value lookups are made here, so the other FipeCallback methods are empty.
 */
package app.renlera;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatetia.multas.Fipe.Entidades.AnoModelo;
import com.quatetia.multas.Fipe.Entidades.CarroFavorito;
import com.quatetia.multas.Fipe.Entidades.Marca;
import com.quatetia.multas.Fipe.Entidades.Modelo;
import com.quatetia.multas.Fipe.Entidades.ResultadoValorFipe;
import com.quatetia.multas.Fipe.ResultadoFipeActivity;
import com.quatetia.multas.R;
import com.orm.SugarRecord;

import utils.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FavoritosFragment extends Fragment implements OnFavoritoClickListener, FipeCallback {
    private RecyclerView recyclerView;
    private FavoritosAdapter adapter;
    private List<CarroFavorito> favoritos = new ArrayList<>();
    private int retryCount;
    private FipeRepository presenter;
    private ProgressDialog progressDialog;
    /**
     * Set before each lookup; onValueLoaded reads it both to tag the result and to resend the
     * request.
     */
    private CarroFavorito favoritoSelecionado;

    private void showProgressDialog() {
        progressDialog = ProgressDialog.show(getActivity(), "Aguarde...", "Carregando...", true);
        AppUtils.configureProgressDialog(getActivity(), progressDialog);
    }

    @Override
    public void onFavoritoClick(CarroFavorito favorito) {
        if (!AppUtils.isConnected(getActivity()))
            Toast.makeText(getActivity(), "Por favor, verifique sua conexão com a internet e tente novamente", Toast.LENGTH_LONG).show();
        else {
            this.favoritoSelecionado = favorito;
            retryCount = 0;
            // The category comes from the stored favourite instead of a spinner, and is set on the
            // repository before the value request.
            presenter.setCategory(favorito.getTipo());
            presenter.loadFipeValue(favorito.getIdMarca(), favorito.getIdModelo(), favorito.getIdAno());
            showProgressDialog();
        }

    }

    @Override
    public void onYearsLoaded(List<AnoModelo> anos) {

    }

    @Override
    public void onModelsLoaded(List<Modelo> modelos) {

    }

    @Override
    public void onBrandsLoaded(List<Marca> marcas) {

    }

    @Override
    public void onValueLoaded(ResultadoValorFipe resultadoValorFipe) {

        // Only null counts as failure; with the limit of 2, the value request is resent up to
        // three times, four requests in all, before the toast.
        if (resultadoValorFipe != null) {
            resultadoValorFipe.setTipoVeiculo(favoritoSelecionado.getTipo());
            resultadoValorFipe.setIdMarca(favoritoSelecionado.getIdMarca());
            resultadoValorFipe.setIdModelo(favoritoSelecionado.getIdModelo());
            resultadoValorFipe.setIdAno(favoritoSelecionado.getIdAno());
            progressDialog.dismiss();
            // The ids travel both inside the result and as separate extras named idMarca, idModelo
            // and idAno.
            startActivity(new Intent(getActivity(), ResultadoFipeActivity.class).putExtra("resultadoFipe", resultadoValorFipe).putExtra("idMarca", favoritoSelecionado.getIdMarca()).putExtra("idModelo", favoritoSelecionado.getIdModelo()).putExtra("idAno", favoritoSelecionado.getIdAno()).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));

        } else {
            if (retryCount <= 2) {
                retryCount += 1;
                presenter.loadFipeValue(favoritoSelecionado.getIdMarca(), favoritoSelecionado.getIdModelo(), favoritoSelecionado.getIdAno());
            } else {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Ocorreu um problema, tente novamente.", Toast.LENGTH_LONG).show();
            }
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragmento_fipe_favoritos, container, false);
        retryCount = 0;
        presenter = new FipeRepository(this, getActivity());
        recyclerView = layout.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list is still empty here; onResume fills it.
        adapter = new FavoritosAdapter(favoritos, getActivity(), this);

        recyclerView.setAdapter(adapter);


        return layout;

    }

    @Override
    public void onResume() {
        super.onResume();
        favoritos.clear();
        // Reloading on every resume picks up favourites saved or deleted elsewhere; the list is
        // then reversed from the order listAll returns.
        favoritos.addAll(SugarRecord.listAll(CarroFavorito.class));
        Collections.<CarroFavorito>reverse(favoritos);
        adapter.notifyDataSetChanged();


    }
}
