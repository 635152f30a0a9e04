/*
 * Receives each lookup step's result from FipeRepository, and any method may get null when a
 * request fails or returns no body.
 */
package app.renlera;

import com.quatetia.multas.Fipe.Entidades.AnoModelo;
import com.quatetia.multas.Fipe.Entidades.Marca;
import com.quatetia.multas.Fipe.Entidades.Modelo;
import com.quatetia.multas.Fipe.Entidades.ResultadoValorFipe;

import java.util.List;

public interface FipeCallback {
    void onBrandsLoaded(List<Marca> marcas);
    void onModelsLoaded(List<Modelo> modelos);
    void onYearsLoaded(List<AnoModelo> anos);
    void onValueLoaded(ResultadoValorFipe resultado);
}
