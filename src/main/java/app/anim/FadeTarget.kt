package app.anim

import android.view.View

/** A view that an animation scales in or out. */
class FadeTarget(val targetView: View)
