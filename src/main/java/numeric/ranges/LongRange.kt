package numeric.ranges

/**
 * A range of values of type `Long`.
 */
class LongRange
/**
 * Creates a range from the specified [start] and [endInclusive] values.
 */
(val start: Long, val endInclusive: Long) : Iterable<Long> {

    // The step is always 1, so every value from start to endInclusive is produced.
    override fun iterator(): Iterator<Long> = LongProgressionIterator(start, endInclusive, /** `step` **/ 1L);

    override fun equals(other: Any?): Boolean = other is LongRange && (isEmpty() && other.isEmpty() ||
            start == other.start && endInclusive == other.endInclusive)

    override fun hashCode(): Int =
            if (isEmpty()) -1
            else (31 * (start xor (start ushr 32)) + (endInclusive xor (endInclusive ushr 32))).toInt()

    fun isEmpty(): Boolean {
        return start > endInclusive
    }

    override fun toString(): String {
        return "$start..$endInclusive"
    }
}
