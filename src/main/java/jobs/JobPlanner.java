package jobs;

import transport.TransportEvent;

/** Plans the delivery of an event's backend, for the given attempt. */
public interface JobPlanner {
    /**
     * Plans delivery of the event to its backend for the given attempt number.
     */
    void schedule(TransportEvent event, int attempt);
}
