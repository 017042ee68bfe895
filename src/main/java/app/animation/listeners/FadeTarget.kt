/*
 * Pairs a drawable with its fade level, which starts at 0.
 */
package app.animation.listeners

import android.graphics.drawable.Drawable

/** A drawable that fades in or out, and the share of full opacity it stands at (0 to 1). */
class FadeTarget(val drawable: Drawable) {
    var alphaFraction = 0f
}
