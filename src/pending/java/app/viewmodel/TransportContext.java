/*
 * Abstract value type holding a backend name, optional extras bytes and a Priority. The static
 * builder starts every context at Priority.DEFAULT. withPriority copies the name and extras into a
 * fresh builder with another priority, and toString prints all three, with the extras in Base64.
 */
package app.viewmodel;

import android.util.Base64;

import com.google.android.datatransport.Priority;
import com.google.auto.value.AutoValue;

import app.bridge.BridgeHandler;

@AutoValue
public abstract class TransportContext {

    public static TransportContextBuilder.Builder builder() {
        TransportContextBuilder.Builder contextBuilder = new TransportContextBuilder.Builder();
        Priority priority = Priority.DEFAULT;
        if (priority == null) {
            throw new NullPointerException("Null priority");
        }
        contextBuilder.priority = priority;
        return contextBuilder;
    }

    public abstract String getBackendName();

    public abstract byte[] getExtras();

    public abstract Priority getPriority();

    /**
     * A null priority throws NullPointerException only after the backend name has been copied; no
     * context is built in that case.
     */
    public final TransportContextBuilder withPriority(Priority priority) {
        byte[] extras;
        TransportContextBuilder.Builder contextBuilder = builder();
        contextBuilder.setBackendName(this.getBackendName());
        if (priority == null) {
            throw new NullPointerException("Null priority");
        }
        contextBuilder.priority = priority;
        extras = this.getExtras();
        contextBuilder.extras = extras;
        return contextBuilder.build();
    }

    @Override
    public final String toString() {
        String extrasEncoded;
        String backendName = this.getBackendName();
        Priority priority = this.getPriority();
        if (this.getExtras() == null) {
            extrasEncoded = "";
        } else {
            // Flag 2 is Base64.NO_WRAP, so the encoded extras stay on one line; null extras print
            // as an empty string.
            extrasEncoded = Base64.encodeToString(this.getExtras(), 2);
        }

        StringBuilder builder = new StringBuilder("TransportContext(");
        builder.append(backendName);
        builder.append(", ");
        builder.append(priority);
        builder.append(", ");
        return BridgeHandler.appendBoth(builder, extrasEncoded, ")");
    }

    @AutoValue.Builder
    public abstract static class Builder {
    }
}
