/*
 * Callbacks for loaded vehicle summaries and for loaded model name lists.
 */
package app.welbedex;

import java.util.List;

public interface ConsultaListener {
    void onCarsLoaded(List<VehicleSummary> vehicles);

    void onModelsLoaded(List<String> models);

}
