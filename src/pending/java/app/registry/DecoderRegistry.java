/*
 * Ordered list of decoders, each tied to a data class, where lookup returns the first decoder
 * whose class accepts the requested type.
 */
package app.registry;

import java.util.ArrayList;

import app.codec.ResourceLoader;

public final class DecoderRegistry {
    public final ArrayList<DecoderEntry<?>> decoders = new ArrayList<>();

    /**
     * Searches in insertion order and returns the first entry whose data class is the same as or a
     * supertype of dataClass, so earlier, broader entries win over later ones; returns null when
     * none match.
     */
    public final synchronized <Z> ResourceLoader<Z> findDecoder(
            Class<Z> dataClass) {
        int size = decoders.size();
        for (int i = 0; i < size; i++) {
            DecoderEntry<?> entry = decoders.get(i);
            if (entry.dataClass.isAssignableFrom(dataClass)) {
                @SuppressWarnings("unchecked")
                ResourceLoader<Z> decoder = (ResourceLoader<Z>) entry.decoder;
                return decoder;
            }
        }
        return null;
    }

    public static final class DecoderEntry<T> {
        public final Class<T> dataClass;

        public final ResourceLoader<T> decoder;

        public DecoderEntry(
                Class<T> dataClass, ResourceLoader<T> decoder) {
            this.dataClass = dataClass;
            this.decoder = decoder;
        }
    }
}
