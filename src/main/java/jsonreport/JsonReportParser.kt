/*
 * Only holds the ObjectParser type; as a fun interface, any lambda that takes a JsonReader
 * implements it.
 */
package jsonreport

import android.util.JsonReader

/** Reads the parts of a crash report that were stored as JSON. */
object JsonReportParser {
    /** Reads one JSON object into its value. */
    fun interface ObjectParser {
        fun read(reader: JsonReader): Any?
    }
}
