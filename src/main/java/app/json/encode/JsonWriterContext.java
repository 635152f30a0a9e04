/*
 * Serializes a value tree through android.util.JsonWriter and serves as both the field output and
 * the scalar output that encoders write into. writeValue chooses how to write each value and
 * recurses into collections and maps; add writes a named field and passes its value to writeValue.
 * Encoders are found by the value's exact class, and finish only flushes the writer.
 */
package app.json.encode;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Map;

import encoders.FieldOutput;
import encoders.ScalarEncoder;
import encoders.ScalarOutput;
import encoders.TypeEncoder;

/**
 * Writes one value as JSON: numbers, collections and maps directly, other types through their
 * registered encoders, and null fields left out when asked.
 */
final class JsonWriterContext implements FieldOutput, ScalarOutput {

    private final JsonWriter json;
    private final Map<Class<?>, TypeEncoder<?>> objectEncoders;
    private final Map<Class<?>, ScalarEncoder<?>> valueEncoders;
    private final TypeEncoder<Object> fallbackEncoder;
    private final boolean ignoreNullFields;

    JsonWriterContext(Writer writer, Map<Class<?>, TypeEncoder<?>> objectEncoders, Map<Class<?>, ScalarEncoder<?>> valueEncoders,
                      TypeEncoder<Object> fallbackEncoder, boolean ignoreNullFields) {
        this.json = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullFields = ignoreNullFields;
    }

    /** Inline writes an object's fields into the object being written instead of a new one. */
    @SuppressWarnings("unchecked")
    JsonWriterContext writeValue(Object value, boolean inline) throws IOException {
        if (value == null) {
            json.nullValue();
        } else if (value instanceof Number) {
            json.value((Number) value);
        } else if (value instanceof Collection) {
            json.beginArray();
            for (Object item : (Collection<?>) value) writeValue(item, false);
            json.endArray();
        } else if (value instanceof Map) {
            json.beginObject();
            // Keys become text through String.valueOf, so key 7 gives "7". Entries go through add,
            // so null map values are dropped when ignoreNullFields is set, while null collection
            // items are still written as null.
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) add(String.valueOf(entry.getKey()), entry.getValue());
            json.endObject();
        } else if (valueEncoders.containsKey(value.getClass())) {
            ((ScalarEncoder<Object>) valueEncoders.get(value.getClass())).encode(value, this);
        } else {
            TypeEncoder<Object> encoder = (TypeEncoder<Object>) objectEncoders.get(value.getClass());
            // Lookup is by exact runtime class, so a subclass of a registered type lands on the
            // fallback unless it is registered itself.
            if (encoder == null) encoder = fallbackEncoder;
            // With inline, the encoder's fields go into the object already open, so the caller
            // must have begun one.
            if (!inline) json.beginObject();
            encoder.encode(value, this);
            if (!inline) json.endObject();
        }
        return this;
    }

    @Override
    public FieldOutput add(String name, Object value) throws IOException {
        if (value == null && ignoreNullFields) return this;
        json.name(name);
        return writeValue(value, false);
    }

    @Override
    public ScalarOutput writeString(String value) throws IOException {
        json.value(value);
        return this;
    }

    @Override
    public ScalarOutput writeBoolean(boolean value) throws IOException {
        json.value(value);
        return this;
    }

    void finish() throws IOException {
        json.flush();
    }
}
