/*
 * Creates EventSenders that share one transport context and runtime, and refuses any encoding
 * outside the set given at construction. Acceptance rests on the set's contains, so it depends on
 * how Encoding defines equality.
 */
package app.viewmodel;

import java.util.Set;

import app.api.Encoding;
import app.api.Transformer;
import app.api.TransportFactoryApi;

public final class TransportFactory implements TransportFactoryApi {

    public final Set<Encoding> supportedEncodings;
    public final TransportContextBuilder transportContext;
    public final TransportRuntime transportRuntime;

    public TransportFactory(Set<Encoding> set, TransportContextBuilder transportContextBuilder, TransportRuntime transportRuntime) {
        this.supportedEncodings = set;
        this.transportContext = transportContextBuilder;
        this.transportRuntime = transportRuntime;
    }

    @Override
    public final EventSender createSender(String name, Encoding encoding, Transformer transformer) {
        Set<Encoding> supportedEncodings = this.supportedEncodings;

        // An unsupported encoding throws IllegalArgumentException listing the full supported set,
        // and no sender is created. name and transformer are not checked here; a null transformer
        // fails only when send runs.
        if (!supportedEncodings.contains(encoding)) {
            throw new IllegalArgumentException(String.format("%s is not supported byt this factory. Supported encodings are: %s.", encoding, supportedEncodings));
        } else {
            TransportContextBuilder transportContextBuilder = this.transportContext;
            TransportRuntime transportRuntime = this.transportRuntime;

            Object eventSender = new EventSender(transportContextBuilder,
                    name, encoding, transformer, transportRuntime);
            return (EventSender) eventSender;
        }
    }
}
