package app.messaging.callbacks;

/**
 * Sets the text value at the given integer index.
 */
public interface ValueSetter {
    void setValueAt(int i, String string);
}
