/*
 * Holds a shared default load path and per-instance state: a map from keys to load paths and an
 * atomic reference to a key.
 */
package app.registry;

import app.keys.Key;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.load.LoadPath;
import app.load.LoadPathEntry;

public final class DefaultConfig {
    /**
     * The default path runs Object to Object to Object through one entry that has an empty decoder
     * list, a fresh pool and a null final argument, and its last argument is also null.
     */
    public static final LoadPath<?, ?, ?> DEFAULT;

    static {
        List emptyList = Collections.emptyList();
        app.transcode.Pool pool = new app.transcode.Pool<>();

        LoadPathEntry<Object, Object, Object> entry = new LoadPathEntry<>(Object.class, Object.class, Object.class, emptyList, pool, null);
        DEFAULT = new LoadPath<>(
                Object.class,
                Object.class,
                Object.class,
                Collections.singletonList(entry),
                null
        );
    }

    public final app.collection.ArrayMap<Key, LoadPath<?, ?, ?>> key = new app.collection.ArrayMap<>();
    public final AtomicReference<Key> value = new AtomicReference<>();
}
