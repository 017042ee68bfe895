package app.ads4

import app.util.AdConfigReset
import java.util.Comparator

// Orders map entries by their value, largest first.
class DescendingEntryComparator<T> :
    Comparator<Map.Entry<String, Double>> {
    override fun compare(
        a: Map.Entry<String, Double>,
        b: Map.Entry<String, Double>,
    ): Int = AdConfigReset.compareValues(b.value, a.value)
}
