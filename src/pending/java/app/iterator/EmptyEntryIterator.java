package app.iterator;

import app.collection.AppSettingPermissionIntroducer;

import java.util.Iterator;

/**
 * An empty entry iterator singleton.
 *
 * @param <K> the key type
 * @param <V> the value type
 */
public final class EmptyEntryIterator<K, V> extends EmptyEntry<K, V> implements AppSettingPermissionIntroducer<K, V>, Iterator {

    /** The shared empty entry iterator instance. */
    public static final EmptyEntryIterator INSTANCE = new EmptyEntryIterator<>();
}
