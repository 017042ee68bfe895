/*
 * Fallback encoder that rejects every value by throwing an EncodingException naming the value's
 * canonical class; a null value fails earlier with a NullPointerException.
 */
package app.encoding;

import com.google.firebase.encoders.ObjectEncoder;

import com.google.firebase.encoders.EncodingException;

public final class UnknownTypeEncoder
implements ObjectEncoder {
    public UnknownTypeEncoder() {
    }

    @Override
    public final void encode(Object value, Object objectEncoderContext) {
        throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }
}
