package app.messaging.callbacks;

/**
 * The actions of a query page's status row: open it in the browser, reload it, or start afresh.
 */
public interface LifecycleCallback {
    void openInBrowser();
    void restart();
    void reload();
}
