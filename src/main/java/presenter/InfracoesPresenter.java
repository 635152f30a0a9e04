package presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatetia.multas.ListaInfracoes.Entidades.ItemListaInfracao;

import java.util.List;

import listeners.CarregamentoInfracoesListener;

/** Loads the list of infractions (var[19]) and hands it to the screen, or reports the error. */
public class InfracoesPresenter {

    public InfracoesPresenter(CarregamentoInfracoesListener listener, Context context) {
        // Plain Gson with no @Expose filtering, unlike ConfigPresenter. null means the fetch or
        // the parse failed.
        JsonLoader.<List<ItemListaInfracao>>load(context, 19, new Gson(), new TypeToken<List<ItemListaInfracao>>() {}.getType(), infracoes -> {
            if (infracoes == null) listener.onErroConexao();
            else listener.onInfracoesCarregadas(infracoes);
        });
    }
}
