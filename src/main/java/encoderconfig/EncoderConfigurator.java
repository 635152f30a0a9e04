package encoderconfig;

/** Registers a set of encoders in one go. */
public interface EncoderConfigurator {
    /**
     * Adds this configurator's encoders to the given registry, whatever its own type.
     */
    void configure(EncoderRegistry<?> registry);
}
