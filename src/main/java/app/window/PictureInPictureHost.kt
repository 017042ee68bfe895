/*
 * Lets callers register and remove Consumer listeners that receive a
 * PictureInPictureModeChangedInfo when picture-in-picture mode changes.
 */
package app.window

import androidx.core.util.Consumer

interface PictureInPictureHost {

    fun addOnPictureInPictureModeChangedListener(
        listener: Consumer<PictureInPictureModeChangedInfo>)

    fun removeOnPictureInPictureModeChangedListener(
        listener: Consumer<PictureInPictureModeChangedInfo>)
}
