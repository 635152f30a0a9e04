package app.messaging.callbacks;

/**
 * Receives an error as a single text message.
 */
public interface ErrorListener {
    void reportError(String error);
}
