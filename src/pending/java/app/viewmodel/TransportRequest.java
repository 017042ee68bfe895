/*
 * Abstract value type that groups what a send needs: transport name and context, encoding, an
 * encoder, and a transformer to bytes.
 */
package app.viewmodel;

import com.google.auto.value.AutoValue;

import app.api.Encoder;
import app.api.Encoding;
import app.api.Transformer;

@AutoValue
public abstract class TransportRequest {

    public abstract Encoding getEncoding();

    public abstract Encoder<?> getEncoder();

    public abstract Transformer<?, byte[]> getTransformer();

    public abstract TransportContext getTransportContext();

    public abstract String getTransportName();

}
