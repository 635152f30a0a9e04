/*
 * Callback that receives the ListaMenuRecurso passed to onRecursoClicked.
 */
package listeners;

import com.quatetia.multas.Recursos.Entidades.ListaMenuRecurso;

public interface RecursoClickListener {
    void onRecursoClicked(ListaMenuRecurso recurso);
}
