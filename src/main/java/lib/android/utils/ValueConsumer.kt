package lib.android.utils

/**
 * Callback that receives one value at a time.
 */

interface ValueConsumer<T: Any> {
    /**
     * T is bounded by Any, so value is never null.
     */
    fun accept(value: T)
}
