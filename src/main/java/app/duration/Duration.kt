package app.duration

import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

// The raw value holds the amount shifted left by one; the low bit selects the unit
// (0 = nanoseconds, 1 = milliseconds).
class Duration(val rawValue: Long) : Comparable<Duration> {

    override fun compareTo(other: Duration): Int {
        val otherValue = other.rawValue
        val bits = rawValue xor otherValue
        if (bits < 0 || (bits.toInt() and 1) == 0) return rawValue.compareTo(otherValue)
        // same sign, different units: the value stored in milliseconds has the larger magnitude
        val result = (rawValue.toInt() and 1) - (otherValue.toInt() and 1)
        return if (rawValue < 0) -result else result
    }

    override fun equals(other: Any?): Boolean =
        other is Duration && rawValue == other.rawValue

    override fun hashCode(): Int =
        rawValue.hashCode()

    override fun toString(): String {
        var raw = rawValue
        if (raw == 0L) return "0s"
        if (raw == INFINITE) return "Infinity"
        if (raw == NEG_INFINITE) return "-Infinity"
        val isNegative = raw < 0
        val builder = StringBuilder()
        if (isNegative) builder.append('-')
        if (raw < 0) {
            // absolute value, keeping the unit bit
            raw = (raw.toInt() and 1).toLong() + (-(raw shr 1) shl 1)
        }
        val days = valueIn(raw, DurationUnit.DAYS)
        val hours = if (isInfinite(raw)) 0 else (valueIn(raw, DurationUnit.HOURS) % 24).toInt()
        val minutes = if (isInfinite(raw)) 0 else (valueIn(raw, DurationUnit.MINUTES) % 60).toInt()
        val seconds = if (isInfinite(raw)) 0 else (valueIn(raw, DurationUnit.SECONDS) % 60).toInt()
        val nanoseconds = if (isInfinite(raw)) 0 else
            (if ((raw.toInt() and 1) == 1) (raw shr 1) % 1000 * 1_000_000 else (raw shr 1) % 1_000_000_000).toInt()
        val hasDays = days != 0L
        val hasHours = hours != 0
        val hasMinutes = minutes != 0
        val hasSeconds = seconds != 0 || nanoseconds != 0
        var components = 0
        if (hasDays) {
            builder.append(days).append('d')
            components = 1
        }
        if (hasHours || (hasDays && (hasMinutes || hasSeconds))) {
            if (components++ > 0) builder.append(' ')
            builder.append(hours).append('h')
        }
        if (hasMinutes || (hasSeconds && (hasHours || hasDays))) {
            if (components++ > 0) builder.append(' ')
            builder.append(minutes).append('m')
        }
        if (hasSeconds) {
            if (components++ > 0) builder.append(' ')
            when {
                seconds != 0 || hasDays || hasHours || hasMinutes ->
                    builder.appendFractional(seconds, nanoseconds, 9, "s")
                nanoseconds >= 1_000_000 ->
                    builder.appendFractional(nanoseconds / 1_000_000, nanoseconds % 1_000_000, 6, "ms")
                nanoseconds >= 1_000 ->
                    builder.appendFractional(nanoseconds / 1_000, nanoseconds % 1_000, 3, "us")
                else -> builder.append(nanoseconds).append("ns")
            }
        }
        if (isNegative && components > 1) builder.insert(1, '(').append(')')
        return builder.toString()
    }

    companion object INSTANCE {
        const val ZERO = 0
        const val INFINITE = Long.MAX_VALUE
        const val NEG_INFINITE = Long.MIN_VALUE + 3

        @JvmStatic
        fun StringBuilder.appendFractional(
            whole: Int, fractional: Int, fractionalSize: Int, unit: String
        ) {
            append(whole)
            if (fractional != 0) {
                append('.')
                val fracStr = fractional.toString().padStart(fractionalSize, '0')
                val nonZeroDigits = fracStr.indexOfLast { it != '0' } + 1
                if (nonZeroDigits < 3)
                    append(fracStr, 0, nonZeroDigits)
                else
                    append(fracStr, 0, 3 * ((nonZeroDigits + 2) / 3))
            }
            append(unit)
        }

        @JvmStatic
        fun isInfinite(raw: Long) =
            raw == INFINITE || raw == NEG_INFINITE

        @JvmStatic
        fun valueIn(raw: Long, unit: DurationUnit): Long {
            if (raw == INFINITE) return Long.MAX_VALUE
            if (raw == NEG_INFINITE) return Long.MIN_VALUE
            val halfScaledRaw = raw shr 1
            val halfUnit = when ((raw.toInt() and 1) == 0) {
                true -> DurationUnit.NANOSECONDS
                false -> DurationUnit.MILLISECONDS
            }
            return unit.toTimeUnit().convert(halfScaledRaw, halfUnit.toTimeUnit())
        }
    }


}
