package word.office.docxviewer.document.docx.reader.ui

import word.office.pelrevik.document.docx.reader.ui.LanguageChooseActivity
import android.animation.ValueAnimator

class LanguageAnimatorUpdater(private val activity: LanguageChooseActivity, private val screenHeight: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        val offset = value * screenHeight
        activity.animatedView?.translationY = offset.toFloat()
    }
}
