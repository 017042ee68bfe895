/*
 * Pairs a BaseFont with three boolean flags as one immutable value.
 */
package lib.android.libbase.font

data class FontStateEvent(
    val baseFont: BaseFont,
    val applyFont: Boolean,
    val isAutoApply: Boolean,
    val isFromDownloadSuccess: Boolean
)
