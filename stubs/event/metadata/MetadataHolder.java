/*
 * Stand-in for Crashlytics' holder of one user-metadata value (the library's internals under a generic name;
 * the served library keeps its own): the value waiting to be written, marked while it is unwritten, its key,
 * and the store it is written to.
 */
package event.metadata;

import java.util.concurrent.atomic.AtomicMarkableReference;

public final class MetadataHolder {
    public final AtomicMarkableReference<String> valueRef = new AtomicMarkableReference<>(null, false);
    public final String key;
    public final Store store;

    public MetadataHolder(String key, Store store) {
        this.key = key;
        this.store = store;
    }

    /** Where the values are kept. */
    public interface Store {
        void write(String key, String value);
    }
}
