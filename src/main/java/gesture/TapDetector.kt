/*
 * One method that a click listener can call to pass a tap on.
 */
package gesture

/** A target that acts on a tap that a click listener hands on to it. */
interface TapDetector {
    fun handleTap()
}
