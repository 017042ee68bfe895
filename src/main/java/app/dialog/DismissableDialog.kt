package app.dialog

import android.animation.Animator
import android.os.Handler
import android.widget.ImageView
import android.widget.TextView
import app.settings.ActionClickListener4
import app.settings.ContextClickListener
import app.settings.DispatchRunnable
import app.ui.dialog.BaseBottomSheetDialog
import app.util3.AppHelper
import com.airbnb.lottie.LottieAnimationView
import word.office.pelrevik.document.docx.reader.R
import word.office.pelrevik.document.docx.reader.ui.viewer.wps.WPSViewerActivity

class DismissableDialog(
    val activity: WPSViewerActivity,
    var mode: Int
) : BaseBottomSheetDialog(activity) {

    var closeBtn: ImageView? = null
    var animationView: LottieAnimationView? = null
    val handler = Handler()

    init {
        initialize()
    }

    // Created only after the first inflation has run
    val hideRunnable = DispatchRunnable(this, 6)

    fun applyMode(newMode: Int) {
        this.mode = newMode
        handler.removeCallbacks(hideRunnable)
        animationView?.cancelAnimation()
        animationView?.removeAllAnimatorListeners()
        setContentView(R.layout.dialog_dismissable)
        afterInflate()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_dismissable
    }

    override fun afterInflate() {
        setCanceledOnTouchOutside(true)
        closeBtn = findViewById(R.id.close)
        animationView = findViewById(R.id.animation_view)

        animationView?.setAnimation(if (AppHelper.isNightMode(context)) R.raw.dismiss_night else R.raw.dismiss)

        animationView?.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                handler.removeCallbacks(hideRunnable)
            }

            override fun onAnimationEnd(animation: Animator) {
                handler.postDelayed(hideRunnable, 6000)
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        closeBtn?.setOnClickListener(ActionClickListener4(this, 2))

        findViewById<TextView>(R.id.learn_more)?.setOnClickListener(ContextClickListener(this, 4))
    }

    fun setResultListener(listener: (Int, String) -> Unit) {
    }

    fun updateLayout(isLand: Boolean) {
        if (isLand) {
            updateWidth(true)
        } else {
            setContainerWidth((activity.resources.displayMetrics.widthPixels * 0.8f).toInt())
        }
    }

    override fun beforeInflate() {}

    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        handler.removeCallbacks(hideRunnable)
        animationView?.cancelAnimation()
        animationView?.removeAllAnimatorListeners()
    }

    override fun show() {
        super.show()
        updateLayout(mode == 1)
    }
}
