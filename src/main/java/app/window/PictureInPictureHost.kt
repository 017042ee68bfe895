package app.window

import androidx.core.util.Consumer as Listener

/**
 * Registration point for listeners notified of picture-in-picture mode changes.
 */
interface PictureInPictureHost {

    fun addOnPictureInPictureModeChangedListener(
        listener: Listener<PictureInPictureModeChangedInfo>)

    fun removeOnPictureInPictureModeChangedListener(
        listener: Listener<PictureInPictureModeChangedInfo>)
}
