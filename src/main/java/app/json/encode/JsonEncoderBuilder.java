/*
 * Collects per-class JSON encoders and options, then hands them to a writer that encodes one value
 * onto a Writer. Each class is registered either as a whole-object encoder or as a scalar encoder,
 * not both, because each registration removes the class from the other map. Strings, Booleans and
 * Dates get scalar encoders in the constructor. A fallback encoder, here one that throws, is
 * passed along with the maps to each encoding context.
 */
package app.json.encode;

import java.io.IOException;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import encoders.EncodeException;
import encoders.ScalarEncoder;
import encoders.ScalarOutput;
import encoders.StreamEncoder;
import encoders.TypeEncoder;

public final class JsonEncoderBuilder implements encoderconfig.EncoderRegistry<JsonEncoderBuilder> {
  // Used when no encoder is registered for an object's type
  private static final TypeEncoder<Object> throwingEncoder = (o, ctx) -> {
    throw new EncodeException("Couldn't find encoder for type " + o.getClass().getCanonicalName());
  };
  private static final ScalarEncoder<String> stringEncoder = (s, out) -> out.writeString(s);
  private static final ScalarEncoder<Boolean> booleanEncoder = (b, out) -> out.writeBoolean(b);
  private static final DateEncoder dateEncoder = new DateEncoder();
  private static final class DateEncoder implements ScalarEncoder<Date> {
    /**
     * Dates are written as UTC text with milliseconds and a literal Z, for example
     * 1970-01-01T00:00:00.000Z for time zero.
     */
    private static final DateFormat dateFormat =
        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
    static {
      dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    // The one formatter is shared, so encodes on different threads take turns.
    @Override
    public synchronized void encode(Date d, ScalarOutput out) throws IOException {
      out.writeString(dateFormat.format(d));
    }
  }

  private final Map<Class<?>, TypeEncoder<?>> objectEncoders = new HashMap<>();
  private final Map<Class<?>, ScalarEncoder<?>> valueEncoders = new HashMap<>();
  private TypeEncoder<Object> fallbackEncoder = throwingEncoder;
  private boolean ignoreNullFields = false;

  public JsonEncoderBuilder() {
    registerValueEncoder(String.class, stringEncoder);
    registerValueEncoder(Boolean.class, booleanEncoder);
    registerValueEncoder(Date.class, dateEncoder);
  }

  @Override
  public <T> JsonEncoderBuilder registerEncoder(
      Class<T> clazz, TypeEncoder<? super T> encoder) {
    // Dropping any scalar encoder for the same class means the last registration for a class
    // decides how it is written.
    objectEncoders.put(clazz, encoder);
    valueEncoders.remove(clazz);
    return this;
  }

  public <T> JsonEncoderBuilder registerValueEncoder(
      Class<T> clazz, ScalarEncoder<? super T> encoder) {
    valueEncoders.put(clazz, encoder);
    objectEncoders.remove(clazz);
    return this;
  }

  /**
   * The builder's fields are read on each encode call, not when the writer is made, so later
   * changes to the builder apply to writers already returned.
   */
  public StreamEncoder createWriter() {
    return new StreamEncoder() {
      @Override
      public void encode(Object obj, Writer writer) throws IOException {
      JsonWriterContext ctx = new JsonWriterContext(
          writer,
          objectEncoders,
          valueEncoders,
          fallbackEncoder,
          ignoreNullFields);
      ctx.writeValue(obj, false);
      // finish runs only after the whole value has been written, and an exception from writeValue
      // skips it.
      ctx.finish();
      }
    };
  }

  /**
   * Lets a configurator register encoders or set options on this builder in one step while keeping
   * the call chain going.
   */
  public JsonEncoderBuilder configure(encoderconfig.EncoderConfigurator configurator) {
    configurator.configure(this);
    return this;
  }

  public JsonEncoderBuilder setIgnoreNullFields(boolean ignoreNullFields) {
    this.ignoreNullFields = ignoreNullFields;
    return this;
  }
}
