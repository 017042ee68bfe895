package app.ads4

import kotlin.comparisons.compareValues
import java.util.Comparator

// Orders map entries by their value, largest first.
class DescendingEntryComparator<T> :
    Comparator<Map.Entry<String, Double>> {
    override fun compare(
        a: Map.Entry<String, Double>,
        b: Map.Entry<String, Double>,
    ): Int = compareValues(b.value, a.value)
}
