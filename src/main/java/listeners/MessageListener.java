package listeners;

import com.quatetia.multas.Recursos.Entidades.ConfiguracoesPrecoRecurso;
import com.quatetia.multas.Recursos.Entidades.ListaMenuRecurso;
import com.quatetia.multas.Recursos.Entidades.MotivosRecorrer;

import java.util.List;

/** What ConfigPresenter answers: the appeals with their price settings and reasons, or no connection. */
public interface MessageListener {
    /**
     * Called when any of the three loads fails; the loads after it are not made.
     */
    void onSemConexao();

    /**
     * All three are non-null. The list comes first, although the price settings load first.
     */
    void onRecursosCarregados(List<ListaMenuRecurso> list, ConfiguracoesPrecoRecurso precoRecurso, List<MotivosRecorrer> motivos);
}
