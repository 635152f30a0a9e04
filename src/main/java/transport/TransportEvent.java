package transport;

/** An event to deliver, and the name of the backend it goes to. */
public interface TransportEvent {
    /**
     * The name of the backend that this event is delivered to.
     */
    String getBackendName();
}
