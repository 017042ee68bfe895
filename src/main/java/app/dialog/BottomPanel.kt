/*
 * Implementers keep whether the inset was applied and the last bottom inset.
 */
package app.dialog

/** A panel at the bottom of the screen that stays above the keyboard: it takes the keyboard's inset. */
interface BottomPanel {
    var insetsApplied: Boolean
    var bottomInset: Int

    fun applyBottomInset(inset: Int)
}
