package app.window

import androidx.core.util.Consumer as Listener

/**
 * Registration point for listeners notified of multi-window mode changes.
 */
interface MultiWindowModeHost {

    fun addOnMultiWindowModeChangedListener(
        listener: Listener<MultiWindowModeChangedInfo>)

    fun removeOnMultiWindowModeChangedListener(
        listener: Listener<MultiWindowModeChangedInfo>)
}
