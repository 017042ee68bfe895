package app.bits

import androidx.constraintlayout.core.b_2

/**
 * Pool of objects.
 */
open class ObjectPool(maxPoolSize: Int) {

    init {
        // A zero or negative size would give a pool that can never hold anything, so construction
        // fails instead.
        require(!(maxPoolSize <= 0)) { "The max pool size must be > 0" }
    }

    val items: Array<Any?> = arrayOfNulls<Any?>(maxPoolSize)
    var size = 0

    /**
     * Creates an object pool with the default pool size.
     */
    constructor() : this(256) {}

    /**
     * Last in, first out: the most recently released item comes back first; returns null when the
     * pool is empty.
     */
    open fun acquire(): Any? {
        var item: Any? = null
        if (size > 0) {
            val lastItemIndex: Int = size - 1
            item = items[lastItemIndex]
            // The slot is cleared so the pool keeps no reference to an item it has handed out.
            items[lastItemIndex] = null
            size--
        }

        return item
    }

    /**
     * Unlike release, this does no duplicate check, and when the pool is full the instance is
     * silently dropped.
     */
    open fun recycle(instance: b_2) {
        if (size < items.size) {
            items[size] = instance
            size++
        }
    }

    /**
     * Throws if the object is already in the pool.
     */
    open fun release(instance: Any): Boolean {
        // Check if already added
        for (i in 0 until size) {
            // Identity comparison, so an equal but distinct object is still accepted.
            check(items[i] !== instance) { "Already in the pool!" }
        }

        // Recycle if there's space
        return if (size < items.size) {
            items[size] = instance
            size++
            true
        } else {
            // When the pool is full the instance is not kept and the caller keeps ownership.
            false
        }
    }
}
