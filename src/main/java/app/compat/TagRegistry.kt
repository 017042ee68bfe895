/*
 * Keeps a process-wide set of lowercased tags, created lazily through ValueFactory kind 0 and
 * changed only while holding the shared lock.
 */
package app.compat

import java.util.HashSet
import java.util.Locale

object TagRegistry {

    @JvmField
    val lock = Any()
    @JvmField
    val tags: Lazy<HashSet<String>> = lazy { ValueFactory(0).invoke() as HashSet<String> }

    @JvmStatic
    fun addTag(raw: String) {
        synchronized(lock) {
            // Empty input is ignored; "Foo" and "FOO" both end up stored once, as "foo".
            if (raw.isEmpty()) return
            tags.value.add(raw.lowercase(Locale.ROOT))
        }
    }

}
