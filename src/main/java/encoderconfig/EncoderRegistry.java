package encoderconfig;

import encoders.TypeEncoder;

/** Takes the encoders of object types. */
public interface EncoderRegistry<R extends EncoderRegistry<R>> {
    <T> R registerEncoder(Class<T> clazz, TypeEncoder<? super T> encoder);
}
