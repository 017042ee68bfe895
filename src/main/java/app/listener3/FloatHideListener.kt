package app.listener3

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import lib.android.pdfeditor.viewer.widget.FloatView

internal class FloatHideListener(@JvmField val floatView: FloatView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animator: Animator) {
        super.onAnimationEnd(animator)
        floatView.setAnimating(false)
    }
}
