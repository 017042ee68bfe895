package app.listener2

import android.animation.Animator
import lib.android.pdfeditor.viewer.myview.AddTextChangeSizeBottomSheetView
import lib.android.pdfeditor.viewer.myview.PreviewSeekBar

class SeekBarAnimatorListener(val seekBar: PreviewSeekBar) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }


    override fun onAnimationEnd(animation: Animator) {
        seekBar.animValue = 0.0f
        seekBar.setProgress(seekBar.defaultProgress)
        val callback = seekBar.callback
        if (callback != null) {
            (callback as AddTextChangeSizeBottomSheetView.SizeChangeListener).onSizeSelected(
                seekBar.defaultProgress, true
            )
        }
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
