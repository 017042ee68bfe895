/*
 * Event passed to picture-in-picture mode listeners; the Configuration constructor delegates to
 * the Boolean one.
 */
package app.window

import android.content.res.Configuration

class PictureInPictureModeChangedInfo {

    constructor(inPictureInPictureMode: Boolean)

    constructor(inPictureInPictureMode: Boolean, newConfig: Configuration)
            : this(inPictureInPictureMode)
}
