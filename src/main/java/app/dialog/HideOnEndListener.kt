package app.dialog

import android.view.View
import android.view.animation.Animation

class HideOnEndListener(private val view: View?) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        view?.visibility = View.INVISIBLE
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
