package transport;

/** What travels with an event to its backend. */
public interface DeliveryContext {
}
