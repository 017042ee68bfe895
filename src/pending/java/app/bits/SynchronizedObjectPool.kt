/*
 * Wraps each ObjectPool operation in a per-instance lock so acquire, recycle and release calls
 * through this class don't interleave; acquire casts its result to T unchecked.
 */
package app.bits

import androidx.constraintlayout.core.b_2

/**
 * An [ObjectPool] that is thread-safe.
 */
class SynchronizedObjectPool<T>(maxPoolSize: Int) : ObjectPool(maxPoolSize) {
    val lock = Any()

    @Suppress("UNCHECKED_CAST")
    override fun acquire(): T? =
        synchronized(lock) {
            super.acquire()
        } as T?

    override fun recycle(instance: b_2) =
        synchronized(lock) {
            super.recycle(instance)
        }

    override fun release(instance: Any): Boolean =
        synchronized(lock) {
            super.release(instance)
        }
}
