/*
 * Yields first, first+step and so on up to last, ending only when the current value equals last.
 */
package numeric.ranges

class IntProgressionIterator(
    first: Int,
    last: Int,
    private val step: Int
) : IntIterator() {

    private val finalElement = last

    private var hasNext: Boolean = if (step > 0) first <= last else first >= last

    private var next = if (hasNext) first else finalElement

    override fun hasNext(): Boolean = hasNext

    /**
     * An empty progression throws on the first call.
     */
    override fun nextInt() = next.also { if (next == finalElement) { if (!hasNext) throw NoSuchElementException(); hasNext = false } else next += step }

}
