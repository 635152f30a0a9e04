/*
 * Callback that receives one message string to show to the user.
 */
package app.messaging.callbacks;

public interface MessageListener {
    void showMessage(String string);
}
