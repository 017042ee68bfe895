/*
 * Keeps transform entries grouped under string keys, remembering the order in which keys were
 * first requested. Callers obtain a key's list from getOrCreateEntries and add entries to it;
 * findMatchingEntries walks the keys in that order to collect the output classes reachable from a
 * given input class. Both methods are synchronized on the registry.
 */
package app.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.bumptech.glide.load.ResourceDecoder;

public final class MultiMapRegistry {

    public final ArrayList<String> keyOrder = new ArrayList<>();
    public final HashMap<String, List<TransformEntry<?, ?>>> entriesMap = new HashMap<>();

    /**
     * Returns each distinct entry output class whose entry accepts fromClass and which is itself
     * assignable to toClass, in key order and then list order; an empty list means no match.
     */
    public final synchronized ArrayList<Class<?>> findMatchingEntries(Class<?> fromClass, Class<?> toClass) {
        ArrayList<Class<?>> matchingClasses = new ArrayList<>();

        for (String key : keyOrder) {
            List<TransformEntry<?, ?>> entries = entriesMap.get(key);

            if (entries == null) {
                continue;
            }

            for (TransformEntry<?, ?> entry : entries) {
                if (entry.fromClass.isAssignableFrom(fromClass) && toClass.isAssignableFrom(entry.toClass)
                        && !matchingClasses.contains(entry.toClass)) {
                    matchingClasses.add(entry.toClass);
                }
            }
        }

        return matchingClasses;
    }

    /**
     * Appends the key to the order list only the first time it is seen, and creates an empty list
     * for it on demand; the returned list is the live stored one.
     */
    public final synchronized List<TransformEntry<?, ?>> getOrCreateEntries(
            String key) {
        if (!keyOrder.contains(key)) {
            keyOrder.add(key);
        }

        List<TransformEntry<?, ?>> entries = entriesMap.get(key);
        if (entries == null) {
            entries = new ArrayList<>();
            entriesMap.put(key, entries);
        }

        return entries;
    }

    /**
     * One registered conversion: the input class, the output class and the decoder that maps
     * between them.
     */
    public static final class TransformEntry<T, R> {

        public final Class<T> fromClass;

        public final Class<R> toClass;

        public final ResourceDecoder<T, R> transcoder;

        public TransformEntry(
                Class<T> fromClass,
                Class<R> toClass,
                ResourceDecoder<T, R> transcoder) {
            this.fromClass = fromClass;
            this.toClass = toClass;
            this.transcoder = transcoder;
        }
    }
}
