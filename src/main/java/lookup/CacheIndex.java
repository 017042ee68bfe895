/*
 * Keeps one process-wide instance of each equal string in a ConcurrentHashMap. lookup returns the
 * first instance seen for a given text, so callers can drop later equal copies in favour of it.
 */
package lookup;

import java.util.concurrent.ConcurrentHashMap;

/** One shared copy of each string the engine looks up, so equal texts of a document are kept once. */
public class CacheIndex {
    private static final CacheIndex INSTANCE = new CacheIndex();
    private final ConcurrentHashMap<String, String> strings = new ConcurrentHashMap<>();

    public static CacheIndex getInstance() {
        return INSTANCE;
    }

    /** The shared copy of this string, which it becomes on first sight. */
    public String lookup(String text) {
        // putIfAbsent is atomic, so two threads with equal texts both get the one stored instance.
        // A null return means this text was just stored. A null text throws, since
        // ConcurrentHashMap takes no null keys.
        String shared = strings.putIfAbsent(text, text);
        return shared != null ? shared : text;
    }

    /** Forgets the strings of the documents before. */
    public void clear() {
        // Later lookups store fresh instances. Strings already handed out stay usable.
        strings.clear();
    }
}
