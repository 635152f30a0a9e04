package loans;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatetia.multas.ConsultaSituacaoNova.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the offers of one kind of loan: GET var[14] + key + ".json", a JSON list of
 * {"nome", "taxaMensal", "taxaAnual"}. The listener is always answered on the UI thread, with an
 * empty list when the fetch fails.
 */
public class TaxasFetcher {

    private final Context context;
    private final OffersListener listener;

    public TaxasFetcher(Context context, OffersListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void fetchTaxas(String key) {
        new Thread(() -> {
            List<Offer> offers = new ArrayList<>();
            try {
                String url = new PrefsHelper(context).readStringList("var").get(14) + key + ".json";
                try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                    List<Offer> served = new Gson().fromJson(response.body().string(), new TypeToken<List<Offer>>() {}.getType());
                    if (response.isSuccessful() && served != null) offers = served;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            List<Offer> result = offers;
            new Handler(Looper.getMainLooper()).post(() -> listener.onOffersLoaded(result));
        }).start();
    }
}
