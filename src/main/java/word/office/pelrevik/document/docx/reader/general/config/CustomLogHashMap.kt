/*
 * A HashMap whose toString gives one key=value line per entry, with no line break after the last
 * entry.
 */
package word.office.pelrevik.document.docx.reader.general.config

/** A map of ad log values that prints itself one entry a line, for the debug log. */
class CustomLogHashMap<K, V> : HashMap<K, V>() {
    override fun toString(): String = entries.joinToString("\n") { "${it.key}=${it.value}" }
}
