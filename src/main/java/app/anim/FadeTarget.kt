package app.anim

import android.view.View
import lib.android.pdfeditor.viewer.widget.FloatView

/** A view that an animation scales in or out. */
class FadeTarget(val targetView: View) {
    /** The floating view whose animation this is: told when it has ended. */
    lateinit var host: FloatView
}
