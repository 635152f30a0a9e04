package app.messaging.callbacks;

/**
 * Receives the text that offers an update.
 */
public interface ErrorListener {
    void showUpdate(String message);
}
