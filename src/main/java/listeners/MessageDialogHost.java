package listeners;

import models.CodigoTransitoItem;

/** What the traffic code list reports: the count of a search and the chapter tapped. */
public interface MessageDialogHost {
    /**
     * count is the number of chapters that match the current search.
     */
    void onSearchResultCount(int count);

    /**
     * Called with the chapter the user tapped.
     */
    void onItemClick(CodigoTransitoItem item);
}
