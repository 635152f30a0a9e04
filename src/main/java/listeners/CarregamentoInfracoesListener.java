package listeners;

import com.quatetia.multas.ListaInfracoes.Entidades.ItemListaInfracao;

import java.util.List;

/** What InfracoesPresenter answers: the infractions, or a connection error. */
public interface CarregamentoInfracoesListener {
    /**
     * Called on the UI thread; from InfracoesPresenter the list is never null.
     */
    void onInfracoesCarregadas(List<ItemListaInfracao> infracoes);

    /**
     * Called on the UI thread when the fetch or the parse fails.
     */
    void onErroConexao();
}
