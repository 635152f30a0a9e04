/*
 * Callbacks that receive a clicked vehicle and a list of detail items.
 */
package app.welbedex;

import java.util.List;

public interface FichaTecnicaView {


    void onCarClicked(VehicleSummary car);

    void showDetails(List<FichaItem> details);

}
