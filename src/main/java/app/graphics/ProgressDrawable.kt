/*
 * progress starts at 0, and setting it does not redraw anything by itself.
 */
package app.graphics

import android.graphics.drawable.Drawable

/** A drawable that shows a progress, from 0 to 1; an animator moves it and redraws. */
abstract class ProgressDrawable : Drawable() {
    var progress = 0f
}
