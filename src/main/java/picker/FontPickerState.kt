/*
 * Holds a single nullable font choice, where null means that no font is waiting.
 */
package picker

import lib.android.libbase.font.BaseFont

/** The office viewer's font pick: the font that waits to be applied, dropped when it cannot be. */
class FontPickerState {
    var pendingFont: BaseFont? = null
}
