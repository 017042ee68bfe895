/*
 * Sorts map entries by reversing the natural comparison of their Double values.
 */
package app.ads4

import kotlin.comparisons.compareValues
import java.util.Comparator

// Orders map entries by their Double value, largest first.
class EntryValueComparator<T> : Comparator<Any> {
    override fun compare(o1: Any?, o2: Any): Int {
        @Suppress("UNCHECKED_CAST")
        val v1 = (o2 as MutableMap.MutableEntry<String, Double>).value
        @Suppress("UNCHECKED_CAST")
        val v2 = (o1 as MutableMap.MutableEntry<String, Double>).value
        // With o1 at 3.0 and o2 at 5.0 this returns positive, placing o1 after o2.
        return compareValues(v1, v2)
    }
}
