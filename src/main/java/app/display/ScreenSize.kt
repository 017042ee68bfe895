/*
 * Both values stay 0 until something first assigns them.
 */
package app.display

/** The size of the screen in pixels, as the document last opened for printing measured it. */
object ScreenSize {
    @JvmField
    var width = 0
    @JvmField
    var height = 0
}
