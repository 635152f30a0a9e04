/*
 * Answered by TaxasFetcher, with an empty list when the fetch fails.
 */
package loans;

import java.util.List;

public interface OffersListener {
    void onOffersLoaded(List<Offer> offers);
}
