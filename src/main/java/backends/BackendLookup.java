package backends;

/** Finds the delivery backend registered under a name, or null. */
public interface BackendLookup {
    /**
     * An unknown name yields null rather than an exception; check the result.
     */
    DeliveryBackend getBackend(String name);
}
