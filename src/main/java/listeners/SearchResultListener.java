/*
 * Callback that receives the result count of a search as an int.
 */
package listeners;

public interface SearchResultListener {
    void onSearchResultCount(int count);
}
