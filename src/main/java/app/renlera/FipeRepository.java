/*
 * Runs the lookup requests asynchronously through Retrofit and passes each result to a single
 * FipeCallback. The base URL is read from a stored string list when the object is built.
 * loadBrands records the category, and loadModels, loadYears and loadFipeValue reuse it in their
 * paths, so a category must be set by loadBrands or setCategory before those calls. Every failure
 * path and every empty body reaches the listener as null. On Android, Retrofit delivers the
 * callbacks on the main thread by default.
 */
package app.renlera;

import android.content.Context;

import com.quatetia.multas.ConsultaSituacaoNova.PrefsHelper;
import com.quatetia.multas.Fipe.Entidades.AnoModelo;
import com.quatetia.multas.Fipe.Entidades.Marca;
import com.quatetia.multas.Fipe.Entidades.ModeloAPINova;
import com.quatetia.multas.Fipe.Entidades.ResultadoValorFipe;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FipeRepository {

    FipeCallback listener;
    /**
     * Shared by every load method's path. It stays null until loadBrands or setCategory runs.
     */
    String category;
    PrefsHelper config;

    Retrofit api;

    public FipeRepository(FipeCallback listener, Context context) {
        config = new PrefsHelper(context);
        this.listener = listener;

        // the base URL of the FIPE service is stored at index 17 of the "var" list
        System.out.println("debug link fipe: " + config.readStringList("var").get(17));
        api = new Retrofit.Builder()
                .baseUrl(config.readStringList("var").get(17))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public void loadBrands(final String category) {

        // The category is stored before the request, so the later steps use it even if this
        // request fails.
        this.category = category;

        // Each call creates a fresh service proxy. enqueue returns at once and the result arrives
        // later through the callback.
        api.create(FipeApi.class).getBrands(category).enqueue(new Callback<List<Marca>>() {

            @Override
            public void onResponse(Call<List<Marca>> call, Response<List<Marca>> response) {
                System.out.println(response.isSuccessful() ? "responseok marcas " + String
                        .valueOf(response.body().size()) : "response fail marcas");

                // When the response is not successful, Retrofit's body() is null, so the listener
                // also gets null in that case.
                listener.onBrandsLoaded(response.body());
            }

            @Override
            public void onFailure(Call<List<Marca>> call, Throwable t) {
                System.out.println("response fail marcas " + t.getMessage() + t.getLocalizedMessage());
                listener.onBrandsLoaded(null);
            }

        });

    }

    public void loadModels(String idMarca) {

        // Uses the category stored by an earlier loadBrands or setCategory call, not a parameter.
        api.create(FipeApi.class).getModels(category, idMarca).enqueue(new Callback<ModeloAPINova>() {

            @Override
            public void onResponse(Call<ModeloAPINova> call, Response<ModeloAPINova> response) {


                System.out.println(response.isSuccessful() ? "responseok modelos " + String
                        .valueOf(response.body().getModelos().size()) : "response fail modelos");

                // Unwraps the model list from its wrapper. A missing body is passed on as null
                // instead of being dereferenced.
                listener.onModelsLoaded(response.body() != null ? response.body().getModelos() : null);

            }

            @Override
            public void onFailure(Call<ModeloAPINova> call, Throwable t) {
                System.out.println("response fail modelos " + t.getMessage() + t.getLocalizedMessage());
                listener.onModelsLoaded(null);
            }

        });

    }

    public void loadYears(String idMarca, String idModelo) {

        api.create(FipeApi.class).getYears(category, idMarca, idModelo).enqueue(new Callback<List<AnoModelo>>() {

            @Override
            public void onResponse(Call<List<AnoModelo>> call, Response<List<AnoModelo>> response) {
                System.out.println(response.isSuccessful() ? "responseok Ano modelo " + String
                        .valueOf(response.body().size()) : "response fail Ano modelo");

                listener.onYearsLoaded(response.body());
            }

            @Override
            public void onFailure(Call<List<AnoModelo>> call, Throwable t) {
                System.out.println("response fail Ano modelo " + t.getMessage() + t.getLocalizedMessage());
                listener.onYearsLoaded(null);
            }

        });

    }

    public void loadFipeValue(String idMarca, String idModelo, String idAno) {

        // The year id fills the endpoint's final idcarro segment. The brand and model ids must
        // match those used to list the years.
        api.create(FipeApi.class).getFipeValue(category, idMarca, idModelo, idAno).enqueue(new Callback<ResultadoValorFipe>() {

            @Override
            public void onResponse(Call<ResultadoValorFipe> call, Response<ResultadoValorFipe> response) {
                System.out.println(response.isSuccessful() ? "responseok resultado valor " + String
                        .valueOf(response.body()) : "response fail resultado valor");

                listener.onValueLoaded(response.body());
            }

            @Override
            public void onFailure(Call<ResultadoValorFipe> call, Throwable t) {
                System.out.println("response fail resultado valor " + t.getMessage() + t.getLocalizedMessage());
                listener.onValueLoaded(null);
            }

        });

    }

    /**
     * Changes the category for the later model, year and value loads without requesting brands.
     */
    public void setCategory(String category) {
        this.category = category;
    }
}
