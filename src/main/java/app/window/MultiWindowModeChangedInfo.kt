/*
 * Event passed to multi-window mode listeners; the Configuration constructor delegates to the
 * Boolean one.
 */
package app.window

import android.content.res.Configuration

class MultiWindowModeChangedInfo {

    constructor(inMultiWindowMode: Boolean)

    constructor(inMultiWindowMode: Boolean, newConfig: Configuration)
            : this(inMultiWindowMode)
}
