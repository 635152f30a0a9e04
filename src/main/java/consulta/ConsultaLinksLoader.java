/*
 * Downloads a JSON list of consulta groups on a background thread and hands it to a LinksCallback
 * on the main thread. The constructor starts the download at once: a base URL is read from stored
 * preferences, "multaslinks.json" is appended, the body is fetched with Jsoup and parsed with
 * Gson, and the callback then gets the list or null.
 */
package consulta;

import android.content.Context;
import android.os.AsyncTask;

import com.quatetia.multas.ConsultaSituacaoNova.PrefsHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

import java.io.IOException;
import java.util.List;

public class ConsultaLinksLoader {
    private LinksCallback callback;
    PrefsHelper prefs;

    Context context;
    public ConsultaLinksLoader(LinksCallback callback, Context context){
        this.context = context;

        this.callback = callback;
        // Must be ready before the task reads it on the background thread
        prefs = new PrefsHelper(context);

        // The task is started only here, so each new loader fetches the file again.
        new LinksDownloadTask().execute();
    }
    private Connection.Response fetchUrl(String url) throws IOException {
        // The content type is ignored so Jsoup accepts a JSON body instead of rejecting it as
        // non-HTML.
        return Jsoup.connect(url)
            .userAgent("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 " +
                "(KHTML, like Gecko) Chrome/107.0.0.0 Safari/537.36")
            .ignoreContentType(true)
            .method(Connection.Method.GET)
            .execute();
    }

    private class LinksDownloadTask extends AsyncTask<Void, Void, List<ConsultaData>> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected List<ConsultaData> doInBackground(Void... voids) {
            Gson gson = new Gson();
            List<ConsultaData> tipos = null;
            try {

                // The base URL is the entry at index 20 of the stored "var" list; the file name is
                // appended directly, so that entry must end with a path separator.
                String baseUrl = prefs.readStringList("var").get(20);


                Connection.Response response = fetchUrl(baseUrl + "multaslinks.json");

                tipos = gson.fromJson(response.body(), new TypeToken<List<ConsultaData>>() {}.getType());
            }catch (IOException | JsonSyntaxException e) {
                System.out.println("error download data: " + e.getMessage());
                e.printStackTrace();
            }
            // Null is returned after a network error or a body that is not valid JSON, so callers
            // must accept a null list.
            return tipos;
        }

        @Override
        protected void onPostExecute(List<ConsultaData> tipos) {

            if (tipos == null || tipos.isEmpty()) {
                System.out.println("lista baixada links nula ou vazia");
            } else {
                for(ConsultaData tipo: tipos){
                    System.out.println("lista baixada links: " + tipo);
                }
            }

            // Runs on the main thread even for a null or empty list, so the callback must handle a
            // failed download.
            callback.onLinksLoaded(tipos);
        }
    }
}
