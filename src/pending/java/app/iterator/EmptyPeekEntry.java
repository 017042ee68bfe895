package app.iterator;

import app.collection.DetailAdapter;

import java.util.Iterator;

/**
 * An empty peek entry singleton.
 *
 * @param <K> the key type
 * @param <V> the value type
 */
public final class EmptyPeekEntry<K, V> extends EmptyEntry<K, V> implements DetailAdapter<K, V>, Iterator {

    /** The shared empty peek entry instance. */
    public static final EmptyPeekEntry INSTANCE = new EmptyPeekEntry<>();
}
