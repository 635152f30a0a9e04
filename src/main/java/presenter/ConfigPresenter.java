package presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.quatetia.multas.Recursos.Entidades.ConfiguracoesPrecoRecurso;
import com.quatetia.multas.Recursos.Entidades.ListaMenuRecurso;
import com.quatetia.multas.Recursos.Entidades.MotivosRecorrer;

import java.util.List;

import listeners.MessageListener;

/**
 * Loads the appeals' price settings (var[11]), the list of appeals (var[12]) and the reasons to
 * appeal (var[13]), then answers with all three, or with onSemConexao when any of them fails.
 */
public class ConfigPresenter {

    public ConfigPresenter(Context context, MessageListener listener) {
        // The entities mark their JSON fields with @Expose; their other fields are the app's own.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        // The three loads run one after another, and each starts only once the one before it has
        // succeeded. The first failure answers onSemConexao and ends the chain, so the listener is
        // answered exactly once.
        JsonLoader.<ConfiguracoesPrecoRecurso>load(context, 11, gson, ConfiguracoesPrecoRecurso.class, preco -> {
            if (preco == null) { listener.onSemConexao(); return; }
            JsonLoader.<List<ListaMenuRecurso>>load(context, 12, gson, new TypeToken<List<ListaMenuRecurso>>() {}.getType(), recursos -> {
                if (recursos == null) { listener.onSemConexao(); return; }
                JsonLoader.<List<MotivosRecorrer>>load(context, 13, gson, new TypeToken<List<MotivosRecorrer>>() {}.getType(), motivos -> {
                    // Only here are all three values known. The listener takes the list before the
                    // price settings.
                    if (motivos == null) listener.onSemConexao();
                    else listener.onRecursosCarregados(recursos, preco, motivos);
                });
            });
        });
    }
}
