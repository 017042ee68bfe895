/*
 * Lets callers register and remove Consumer listeners that receive a MultiWindowModeChangedInfo
 * when multi-window mode changes.
 */
package app.window

import androidx.core.util.Consumer

interface MultiWindowModeHost {

    fun addOnMultiWindowModeChangedListener(
        listener: Consumer<MultiWindowModeChangedInfo>)

    fun removeOnMultiWindowModeChangedListener(
        listener: Consumer<MultiWindowModeChangedInfo>)
}
