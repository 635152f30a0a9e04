package presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.quatetia.multas.ConsultaSituacaoNova.PrefsHelper;

import java.lang.reflect.Type;
import java.util.function.Consumer;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reads a JSON file whose address is an entry of the "var" list (followed by a file name, if
 * given), off the UI thread, and answers on the UI thread: the parsed value, or null when the
 * fetch or the parse fails.
 */
public class JsonLoader {

    /**
     * Loads the entry's address as it stands, with no file name appended.
     */
    static <T> void load(Context context, int varIndex, Gson gson, Type type, Consumer<T> answer) {
        load(context, varIndex, "", gson, type, answer);
    }

    public static <T> void load(Context context, int varIndex, String file, Gson gson, Type type, Consumer<T> answer) {
        // Created here on the calling thread. Only the fetch and the parse run on the new thread.
        PrefsHelper prefs = new PrefsHelper(context);
        new Thread(() -> {
            T value = null;
            // Any failure leaves value null: an index past the end of the list, an I/O error or
            // bad JSON.
            try {
                String url = prefs.readStringList("var").get(varIndex) + file;
                try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                    // A non-2xx response is not parsed, so value stays null.
                    if (response.isSuccessful()) value = gson.fromJson(response.body().string(), type);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The posted lambda needs an effectively final copy.
            T result = value;
            // The answer always goes to the main looper, on success and on failure alike.
            new Handler(Looper.getMainLooper()).post(() -> answer.accept(result));
        }).start();
    }
}
