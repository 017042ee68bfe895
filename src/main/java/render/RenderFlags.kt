/*
 * A single process-wide switch that stays on until something sets it to false.
 */
package render

/** Switches of the page drawing; printing turns [enabled] off before it draws pages to a PDF. */
object RenderFlags {
    @JvmField
    var enabled = true
}
