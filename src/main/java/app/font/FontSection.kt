/*
 * Wraps an integer for BaseHelper, and HEADER is the shared instance built with 2.
 */
package app.font

import prefs.BaseHelper

class FontSection(value: Int) : BaseHelper(value) {
    companion object {
        val HEADER = FontSection(2)
    }
}
