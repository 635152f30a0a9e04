package di;

public final class ProviderChecks {

    /** Gives the value back, or fails with the message when it is null. */
    public static <T> T ensureNotNull(T value, String message) {
        // Throws NullPointerException with the given message, so the failure names what was
        // missing.
        if (value == null) throw new NullPointerException(message);
        return value;
    }
}
