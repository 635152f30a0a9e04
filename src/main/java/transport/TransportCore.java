package transport;

/** The transport runtime; its name is the name of the scheduling log. */
public final class TransportCore {
}
