package app.random

import java.util.Random

internal class PerThreadRandom : DelegatingRandom() {
    @JvmField
    val holder = RandomHolder()

    override fun currentRandom(): Random = holder.get()
}
