package app.iterator;

import app.support.InterstitialAdHelper;

/**
 * Base for empty iterators whose value access always throws.
 *
 * @param <K> the key type
 * @param <V> the value type
 */
public abstract class EmptyEntry<K, V> extends InterstitialAdHelper {

    public final V getValue() {
        // Always throws, so callers must not read a value from these empty types.
        throw new IllegalStateException("Iterator contains no elements");
    }
}
