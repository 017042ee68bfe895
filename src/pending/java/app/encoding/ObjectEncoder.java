/*
 * Encodes a LogRequest into a byte stream with the struct encoder registered for the LogRequest
 * class, building a fresh b_2 context over the stream, both encoder maps and the fallback encoder.
 */
package app.encoding;

import app.codec.BaseEncoder;
import app.codec.StructEncoder;
import app.setup.EncoderSetup;
import app.transport.model.LogRequest;

import com.google.firebase.encoders.EncodingException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;

public final class ObjectEncoder {
    public final HashMap encoders;
    public final HashMap valueEncoders;
    public final UnknownTypeEncoder fallbackEncoder;

    public ObjectEncoder(HashMap encoders, HashMap valueEncoders, UnknownTypeEncoder fallbackEncoder) {
        this.encoders = encoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    public final void encode(LogRequest logRequest, ByteArrayOutputStream outputStream) throws IOException {
        HashMap encoders = this.encoders;
        HashMap valueEncoders = this.valueEncoders;
        UnknownTypeEncoder fallbackEncoder = this.fallbackEncoder;
        com.google.firebase.encoders.proto.b_2 context = new com.google.firebase.encoders.proto.b_2(outputStream, encoders, valueEncoders, fallbackEncoder);
        // The lookup is keyed by class object, so only an exact LogRequest.class registration
        // matches.
        BaseEncoder encoder = (StructEncoder)encoders.get(LogRequest.class);
        if (encoder != null) {
            encoder.encode(logRequest, context);
            return;
        }
        String message = "No encoder for " + String.valueOf(LogRequest.class);
        // With no registration the stream is left untouched and encoding fails with an
        // EncodingException.
        throw new EncodingException(message);
    }

    public static final class Builder
    implements EncoderSetup<Builder> {
        /**
         * A single shared fallback instance; UnknownTypeEncoder keeps no state, so sharing it is
         * harmless.
         */
        public static final UnknownTypeEncoder defaultEncoder = new UnknownTypeEncoder();
    }

}
