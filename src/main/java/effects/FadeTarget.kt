/*
 * A single-method contract; each implementer decides what refresh does with animate.
 */
package effects

/** A view that fades its content in again when refreshed. */
interface FadeTarget {
    fun refresh(animate: Boolean)
}
