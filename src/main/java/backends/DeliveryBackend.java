package backends;

import transport.DeliveryContext;

/** A destination for events; it may add what it needs to an event's context before it is stored. */
public interface DeliveryBackend {
    /**
     * Returns the context to store with the event, with whatever the backend added.
     */
    DeliveryContext prepareContext(DeliveryContext context);
}
