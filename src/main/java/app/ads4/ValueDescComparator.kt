package app.ads4

import kotlin.comparisons.compareValues
import java.util.Comparator

// Descending comparator for Double values
@Suppress("UNCHECKED_CAST")
internal class ValueDescComparator<T> : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = compareValues(
        (b as Map.Entry<*, *>).value as Double,
        (a as Map.Entry<*, *>).value as Double,
    )
}
