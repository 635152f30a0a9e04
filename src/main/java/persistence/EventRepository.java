package persistence;

import transport.DeliveryContext;
import transport.TransportEvent;

/** Stores events until they are delivered. */
public interface EventRepository {
    /**
     * Keeps the event, with its delivery context, until it is delivered.
     */
    void persist(TransportEvent event, DeliveryContext context);
}
