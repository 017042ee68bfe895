package app.random

import kotlin.random.Random

internal abstract class DelegatingRandom : Random() {
    abstract fun currentRandom(): java.util.Random

    // Keeps the upper bitCount bits of a full int; yields 0 when bitCount is 0.
    final override fun nextBits(bitCount: Int): Int = (-bitCount shr 31) and (currentRandom().nextInt() ushr (32 - bitCount))

    final override fun nextInt(): Int = currentRandom().nextInt()

    final override fun nextInt(until: Int): Int = currentRandom().nextInt(until)

    final override fun nextLong(): Long = currentRandom().nextLong()

    final override fun nextBoolean(): Boolean = currentRandom().nextBoolean()

    final override fun nextDouble(): Double = currentRandom().nextDouble()

    final override fun nextFloat(): Float = currentRandom().nextFloat()

    final override fun nextBytes(array: ByteArray): ByteArray = array.also { currentRandom().nextBytes(it) }
}
