/*
 * A bottom-sheet loading dialog that plays a Lottie animation, using the dark variant when the
 * night UI mode is on. setType stops any pending dismiss and the running animation, then
 * re-inflates the layout. show applies the width and restarts the animation from its start.
 * dismiss tolerates failures and always removes the pending runnable and animator listeners.
 */
package app.action

import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.widget.ImageView
import android.widget.TextView
import app.callbacks.DismissRunnable
import app.settings.ActivityClickListener
import app.settings.DialogActionClickListener
import app.ui.dialog.BaseBottomSheetDialog
import com.airbnb.lottie.LottieAnimationView
import word.office.pelrevik.document.docx.reader.R

/**
 * Loading bottom sheet with a Lottie animation; type 1 uses updateWidth, and any other type uses
 * 80% of the screen's width.
 */
class LottieDialog(
    private val hostContext: Context,
    private var type: Int
) : BaseBottomSheetDialog(hostContext) {

    private var closeButton: ImageView? = null
    var animationView: LottieAnimationView? = null
    /**
     * The no-argument Handler binds to the current thread's Looper, so the dialog must be
     * constructed on a thread that has one.
     */
    private val handler = Handler()

    init {
        initialize()
    }

    private val dismissRunnable = DismissRunnable(this, 6)

    fun setType(type: Int) {
        this.type = type
        handler.removeCallbacks(dismissRunnable)

        animationView?.cancelAnimation()
        animationView?.removeAllAnimatorListeners()

        // setContentView is called directly here, so afterInflate must be invoked by hand to
        // rebind the views and listeners to the new layout.
        setContentView(R.layout.dialog_remote_loading)
        afterInflate()
    }

    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // This cleanup runs even if super.dismiss() threw, so a later dismissRunnable or animation
        // callback does not act on a closed dialog.
        handler.removeCallbacks(dismissRunnable)
        animationView?.cancelAnimation()
        animationView?.removeAllAnimatorListeners()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_remote_loading
    }

    override fun show() {
        super.show()
        applyLayout(type == 1)

        // Progress is reset to 0 so each show plays the animation from the start.
        animationView?.setProgress(0.0f)
        animationView?.playAnimation()
    }

    override fun beforeInflate() {
        // no-op
    }

    override fun afterInflate() {
        setCanceledOnTouchOutside(true)
        closeButton = findViewById(R.id.close_btn)
        animationView = findViewById(R.id.lottie_animation_view)
        val lottieAnimationView = animationView

        if (lottieAnimationView != null) {
            // Only the night bits of uiMode are compared, so other uiMode flags do not affect
            // which animation is chosen.
            val isDarkMode =
                (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

            lottieAnimationView.setAnimation(
                if (isDarkMode) R.raw.uidownloaddark else R.raw.uidownload
            )
        }
        closeButton?.setOnClickListener(ActivityClickListener(this, 6))

        findViewById<TextView>(R.id.loading_container)?.setOnClickListener(
            DialogActionClickListener(this, 6)
        )
    }

    /**
     * Type 1 delegates to updateWidth(true); any other type sizes the sheet from the host
     * context's display.
     */
    fun applyLayout(isSpecial: Boolean) {
        if (isSpecial) {
            updateWidth(true)
        } else {
            // 80% of the screen's current width, so the sheet fits in either orientation, e.g.
            // 1080x2400 gives 864 and 2400x1080 gives 1920.
            val width = hostContext.resources.displayMetrics.widthPixels
            setContainerWidth((width * 0.8f).toInt())
        }
    }

}
