/*
 * Called by ShareHelper once a file fetched with the "download" action is stored.
 */
package listeners;

public interface FileSaveListener {
    void onFileSaved();
}
