/*
 * Single-use context for writing exactly one string or boolean value to delegate, using the field
 * and inline settings the caller assigns beforehand. A second value on the same context throws an
 * EncodingException.
 */
package app.encoding;

import app.codec.FieldSpec;
import app.codec.ValueContext;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;

public final class ValueEncoderContext
implements ValueContext {
    /**
     * Flipped by the first encode call and never reset, which makes each instance good for only
     * one value.
     */
    public boolean valueWritten = false;
    public boolean inline = false;
    public final com.google.firebase.encoders.proto.b_2 delegate;
    /**
     * Must be set before encoding; it is passed as is to delegate with the value.
     */
    public FieldSpec field;

    public ValueEncoderContext(com.google.firebase.encoders.proto.b_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final ValueContext encodeString(String value) throws IOException {
        if (this.valueWritten) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        this.valueWritten = true;
        this.delegate.i(this.field, value, this.inline);
        return this;
    }

    @Override
    public final ValueContext encodeBoolean(boolean value) throws IOException {
        if (this.valueWritten) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        this.valueWritten = true;
        // Booleans are written as integers, 1 for true and 0 for false.
        this.delegate.g(this.field, value ? 1 : 0, this.inline);
        return this;
    }
}
