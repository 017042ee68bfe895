package app.dialog

import android.view.View
import androidx.core.content.ContextCompat
import app.callbacks.TaskRunnable
import app.support.RolloutParamAdapter
import logging.LogUtil
import strings.StringDecoder
import app.util3.AppHelper
import word.office.pelrevik.document.docx.reader.R

/**
 * View.OnClickListener for tab selection
 */
class TabSelectListener(
    val dialogRef: HintDialog,
    val selectedTabIndex: Int
) : View.OnClickListener {
    
    override fun onClick(view: View?) {
        val dialog = dialogRef
        
        if (dialog.variant == StringDecoder.decode("", "")) {
            return
        }
        
        dialog.variant = StringDecoder.decode("", "")
        dialog.animateShake(selectedTabIndex, true)
        
        val context = dialog.context
        dialog.labelRight?.setTextColor(ContextCompat.getColor(context, R.color.color_333))
        dialog.labelLeft?.setTextColor(ContextCompat.getColor(context, R.color.color_c2))
        dialog.labelLeft?.setTextAppearance(R.style.TextRobotoRegularLabelLarge)
        dialog.labelRight?.setTextAppearance(R.style.TextRobotoMedium)
        
        dialog.stepBadge?.visibility = View.GONE
        dialog.stepBadge?.text = StringDecoder.decode("", "")
        dialog.messageText?.setText(R.string.reset_touch_area)
        dialog.step = StringDecoder.decode("", "")
        
        dialog.optionOneView?.visibility = View.INVISIBLE
        dialog.optionTwoView?.visibility = View.INVISIBLE
        dialog.titleView?.visibility = View.VISIBLE
        
        dialog.animationFirst?.cancelAnimation()
        dialog.animationFirst?.progress = 0f
        dialog.animationSecond?.cancelAnimation()
        dialog.animationSecond?.progress = 0f
        
        dialog.animationThird?.setAnimation(
            if (AppHelper.isNightMode(context)) {
                R.raw.anim_hint_touch_area_dark
            } else {
                R.raw.anim_hint_touch_area_light
            }
        )
        dialog.animationThird?.playAnimation()
        dialog.animationThird?.visibility = View.VISIBLE
        dialog.animationFirst?.visibility = View.INVISIBLE
        dialog.animationSecond?.visibility = View.INVISIBLE
        
        dialog.labelRight?.post(TaskRunnable(dialog, 2))
        
        dialog.callback?.let { callback ->
            val encoded: String
            val key: String
            if (dialog.variant == StringDecoder.decode("", "")) {
                encoded = "BnItYQ=="
                key = "6LgH1uYN"
            } else {
                encoded = "N2USdA=="
                key = "lcCj271C"
            }
            val value = StringDecoder.decode(encoded, key)
            val param = RolloutParamAdapter.wrapString(value)
            callback.invoke(1, LogUtil.buildEvent("Xw==", "uLCXagjl", dialog.stepNumber, param))
        }
    }
}
