/*
 * Receives the downloaded groups, or null when the download or parsing fails.
 */
package consulta;

import java.util.List;

public interface LinksCallback {
    void onLinksLoaded(List<ConsultaData> links);
}
