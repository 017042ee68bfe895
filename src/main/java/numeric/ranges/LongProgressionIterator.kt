/*
 * Iterates Long values from first toward last by step, e.g. 0, 5, 10 for first 0, last 10, step 5.
 */
package numeric.ranges

class LongProgressionIterator(
    first: Long,
    last: Long,
    private val step: Long
) : Iterator<Long> {
    private val finalElement = last
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    private var next: Long = if (hasNext) first else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun next(): Long {
        val value = next
        if (value == finalElement) {
            // Reached when the progression is empty, or after last was returned.
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        }
        else {
            next += step
        }
        return value
    }
}
