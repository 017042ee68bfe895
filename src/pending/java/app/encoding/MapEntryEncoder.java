/*
 * Encodes a Map.Entry as a struct with two fields, writing the key under b_2.g and then the value
 * under b_2.h through the supplied StructContext.
 */
package app.encoding;

import app.codec.StructContext;
import app.codec.StructEncoder;

import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder
implements StructEncoder {
    public MapEntryEncoder() {
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // The cast means any value that isn't a Map.Entry fails with a ClassCastException.
        Map.Entry entry = (Map.Entry)value;
        StructContext objectEncoderContext = (StructContext)context;
        Object key = entry.getKey();
        objectEncoderContext.add(com.google.firebase.encoders.proto.b_2.g, key);
        objectEncoderContext.add(com.google.firebase.encoders.proto.b_2.h, entry.getValue());
    }
}
