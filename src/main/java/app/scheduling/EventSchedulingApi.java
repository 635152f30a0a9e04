package app.scheduling;

import callbacks.ScheduleCallback;
import transport.DeliveryContext;
import transport.TransportEvent;

/** Schedules an event for delivery and answers the callback when it is stored and planned. */
public interface EventSchedulingApi {
    /**
     * Nothing is returned; success or failure reaches the caller only through callback.
     */
    void schedule(TransportEvent event, DeliveryContext context, ScheduleCallback callback);
}
