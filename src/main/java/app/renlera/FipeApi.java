/*
 * Declares the Retrofit endpoints for a four-step lookup: the brands of a category, the models of
 * one brand, the years of one model, and then the value for one year. Each path repeats the ids
 * chosen in the earlier steps, so callers pass the same category and brand ids down the chain.
 * Every method returns a Call, which runs only once it is executed or enqueued.
 */
package app.renlera;

import retrofit2.http.GET;
import retrofit2.http.Path;

import com.quatetia.multas.Fipe.Entidades.AnoModelo;
import com.quatetia.multas.Fipe.Entidades.Marca;
import com.quatetia.multas.Fipe.Entidades.ModeloAPINova;
import com.quatetia.multas.Fipe.Entidades.ResultadoValorFipe;

import java.util.List;

import retrofit2.Call;

public interface FipeApi {

        @GET("/fipe/api/v1/{categoria}/marcas")
        Call<List<Marca>> getBrands(@Path("categoria") String categoryName);

        /**
         * Models come wrapped in a ModeloAPINova object rather than as a bare list like the other
         * list endpoints.
         */
        @GET("/fipe/api/v1/{categoria}/marcas/{idmarca}/modelos")
        Call<ModeloAPINova> getModels(@Path("categoria") String categoryName, @Path("idmarca")
                                                String idBrand);

        @GET("/fipe/api/v1/{categoria}/marcas/{idmarca}/modelos/{idmodelo}/anos")
        Call<List<AnoModelo>> getYears(@Path("categoria") String categoryName,
                                       @Path("idmarca") String idBrand, @Path("idmodelo")
                                                String idModel);

        /**
         * The last segment is named idcarro, but FipeRepository fills it with the chosen year id.
         */
        @GET("/fipe/api/v1/{categoria}/marcas/{idmarca}/modelos/{idmodelo}/anos/{idcarro}")
        Call<ResultadoValorFipe> getFipeValue(@Path("categoria") String categoryName,
                                              @Path("idmarca") String idBrand, @Path("idmodelo")
                                                      String idModel, @Path("idcarro") String idCar);

}
