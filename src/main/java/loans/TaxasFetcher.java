package loans;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import presenter.JsonLoader;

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
        // The anonymous TypeToken subclass keeps the element type of List<Offer>, which Gson needs
        // to build Offers rather than maps. A null from JsonLoader means failure and becomes an
        // empty list.
        JsonLoader.<List<Offer>>load(context, 14, key + ".json", new Gson(), new TypeToken<List<Offer>>() {}.getType(),
                offers -> listener.onOffersLoaded(offers != null ? offers : new ArrayList<>()));
    }
}
