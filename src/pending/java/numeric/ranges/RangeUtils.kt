/*
 * Static helpers, exposed to Java via @JvmStatic, that clamp values and build half-open Int
 * ranges.
 */
package numeric.ranges

import app.pelvonor.BufferUtils

open class RangeUtils: BufferUtils() {

    companion object {

        @JvmStatic
        fun coerceIn(value: Float, minimum: Float, maximum: Float): Float {
            // Rejects inverted bounds; coerceIn(12f, 0f, 10f) gives 10f, and NaN is returned
            // unchanged since both comparisons fail.
            if (minimum > maximum) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximum is less than minimum $minimum.")
            return when {
                value < minimum -> minimum
                value > maximum -> maximum
                else -> value
            }
        }

        @JvmStatic
        fun coerceIn(value: Int, minimum: Int, maximum: Int): Int {
            if (minimum > maximum) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximum is less than minimum $minimum.")
            return when {
                value < minimum -> minimum
                value > maximum -> maximum
                else -> value
            }
        }

        @JvmStatic
        fun until(from: Int, to: Int): IntRange {
            // At Int.MIN_VALUE, to - 1 would wrap to Int.MAX_VALUE, so that case returns EMPTY;
            // until(2, 5) gives 2..4.
            return if (to <= Int.MIN_VALUE) IntRange.EMPTY else IntRange(from, to - 1)
        }
    }

}
