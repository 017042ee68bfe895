package numeric.ranges

/**
 * A range of values of type `Int`.
 */
class IntRange
/**
 * Creates a range from the specified [start] and [endInclusive] values, stepping by [step].
 */
(start: Int, endInclusive: Int, step: Int) : IntProgression(start, endInclusive, step), ClosedRange<Int> {

    /**
     * Creates a range from the specified [start] and [endInclusive] values.
     */
    constructor(start: Int, endInclusive: Int) : this(start, endInclusive, 1)

    // Compares bounds only, so step is not considered.
    override fun contains(value: Int): Boolean {
        return start <= value && value <= endInclusive
    }

    override val start: Int get() = first

    override val endInclusive: Int get() = last

    // A range is empty when first > last, as in EMPTY (1..0).
    override fun isEmpty(): Boolean = first > last

    override fun equals(other: Any?): Boolean {
        // All empty ranges are equal, whatever their bounds.
        return other is IntRange && (isEmpty() && other.isEmpty() ||
                start == other.start && endInclusive == other.endInclusive)
    }

    override fun hashCode(): Int {
        // This agrees with equals: every empty range hashes to -1. For example, 2..5 hashes to
        // 2*31+5 = 67.
        return if (isEmpty()) -1 else start * 31 + endInclusive
    }

    override fun toString(): String = "$start..$endInclusive"

    companion object {
        /** An empty range of values of type Int. */
        val EMPTY: IntRange = IntRange(1, 0, 1)
    }
}
