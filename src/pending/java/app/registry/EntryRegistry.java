package app.registry;

import java.util.ArrayList;

import app.codec.ResourceConverter;

/**
 * Maintains an ordered list of converter entries.
 */
public final class EntryRegistry {
    /**
     * Entries keep insertion order, and duplicates of a data class are not rejected.
     */
    public final ArrayList<ConverterEntry<?>> resourceConverters = new ArrayList<>();

    /**
     * A holder class for a {@link ResourceConverter} and the data class it handles.
     *
     * @param <T> The type of the data.
     */
    public static final class ConverterEntry<T> {
        public final Class<T> dataClass;
        public final ResourceConverter<T> converter;

        /**
         * Both references are stored as given, with no null check.
         */
        public ConverterEntry(Class<T> dataClass, ResourceConverter<T> converter) {
            this.dataClass = dataClass;
            this.converter = converter;
        }
    }
}
