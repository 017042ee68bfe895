/*
 * Bottom sheet dialog built around a Lottie animation view taken from its own layout.
 * Factory.create builds it and calls the base class's initialize, and the afterInflate hook then
 * stores the animation view. It also wires one button to ActionClickListener and routes dismissal
 * through DismissHandler, both given this dialog.
 */
package app.rate2

import android.app.Activity
import android.view.View
import app.functions.NullaryFunction
import app.settings.ActionClickListener
import app.ui.dialog.BaseBottomSheetDialog
import com.airbnb.lottie.LottieAnimationView
import word.office.pelrevik.document.docx.reader.R

class LottieDialog(val activity: Activity) : BaseBottomSheetDialog(activity) {
    var animationView: LottieAnimationView? = null
    /** Runs when the sheet closes. */
    @JvmField
    var closeCallback: NullaryFunction<*>? = null
    override fun getLayoutId(): Int {
        return R.layout.dialog_lottie2
    }

    override fun beforeInflate() {}
    override fun afterInflate() {
        animationView = findViewById(R.id.lottie)
        setCanceledOnTouchOutside(true)
        findViewById<View>(R.id.id_btn1)?.setOnClickListener(ActionClickListener(this, 8))
        // Outside touches cancel the sheet, and a cancelled dialog is dismissed, so closing by
        // touch also reaches DismissHandler.
        setOnDismissListener(DismissHandler(this))
    }

    object Factory {
        @JvmStatic
        fun create(activity: Activity): LottieDialog {
            val dialog = LottieDialog(activity)
            dialog.initialize()
            return dialog
        }
    }

    companion object {
        const val NONE = 0
    }
}
