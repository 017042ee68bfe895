/*
 * Handles a click for one of two kinds of holder, chosen by colorIndex. With 0, the holder is
 * treated as a HintDialog: the click switches the dialog's tab, restyles its labels, swaps which
 * animation view is shown and reports the change through the dialog's callback. With any other
 * value, the holder is a HorizontalColorSelectView: the click selects the item at position and
 * notifies its color listener. Both branches cast the holder, so a colorIndex that does not match
 * the holder's type throws ClassCastException.
 */
package app.dialog

import android.view.KeyEvent
import android.view.View
import androidx.core.content.ContextCompat
import app.palette.ColorItem
import app.settings.DispatchingRunnable
import app.support.RolloutParamAdapter
import logging.LogUtil
import strings.StringDecoder
import app.util3.AppHelper
import lib.android.pdfeditor.viewer.widget.HorizontalColorSelectView
import word.office.pelrevik.document.docx.reader.R

/**
 * View.OnClickListener for a hint dialog tab or a color selection item
 */
class SelectionClickListener(
    val viewHolder: KeyEvent.Callback,
    val position: Int,
    val colorIndex: Int
) : View.OnClickListener {
    
    override fun onClick(view: View?) {
        val selectedIndex = position
        val holder = viewHolder
        
        when (colorIndex) {
            0 -> {
                // Tab selection in the hint dialog
                val dialog = holder as HintDialog
                
                // Acts only when the dialog's variant differs from the decoded value it is about
                // to store, so clicking the already active tab changes nothing.
                if (dialog.variant != StringDecoder.decode("", "")) {
                    dialog.variant = StringDecoder.decode("", "")
                    dialog.animateShake(selectedIndex, false)
                    
                    val context = dialog.context
                    // The left label becomes the emphasized one, with a darker color and medium
                    // style, while the right label is dimmed to a lighter color and regular style.
                    dialog.labelLeft?.setTextColor(ContextCompat.getColor(context, R.color.color_333))
                    dialog.labelRight?.setTextColor(ContextCompat.getColor(context, R.color.color_c2))
                    dialog.labelRight?.setTextAppearance(R.style.TextRobotoRegularLabelLarge)
                    dialog.labelLeft?.setTextAppearance(R.style.TextRobotoMedium)
                    dialog.stepBadge?.visibility = View.VISIBLE
                    dialog.stepBadge?.text = StringDecoder.decode("", "")
                    dialog.messageText?.setText(R.string.hint_select_theme_light)
                    dialog.step = StringDecoder.decode("", "")
                    dialog.optionOneView?.visibility = View.VISIBLE
                    dialog.optionTwoView?.visibility = View.INVISIBLE
                    dialog.titleView?.visibility = View.INVISIBLE
                    // Both other animations are stopped and rewound to progress 0, so they start
                    // from the beginning when shown again.
                    dialog.animationThird?.cancelAnimation()
                    dialog.animationThird?.progress = 0f
                    dialog.animationSecond?.cancelAnimation()
                    dialog.animationSecond?.progress = 0f
                    dialog.animationThird?.visibility = View.INVISIBLE
                    dialog.animationFirst?.visibility = View.VISIBLE
                    dialog.animationSecond?.visibility = View.INVISIBLE
                    
                    // The first animation's resource depends on night mode, checked again on each
                    // click.
                    dialog.animationFirst?.setAnimation(
                        if (AppHelper.isNightMode(context)) {
                            R.raw.anim_hint_theme_dark
                        } else {
                            R.raw.anim_hint_theme_light
                        }
                    )
                    dialog.animationFirst?.playAnimation()
                    // Posted rather than run directly, so the runnable executes from the label's
                    // message queue after this click handling returns.
                    dialog.labelLeft?.post(DispatchingRunnable(dialog, 4))
                    
                    dialog.callback?.let { callback ->
                        val encoded: String
                        val key: String
                        // Chooses which of two encoded string and key pairs names the variant in
                        // the logged event.
                        if (dialog.variant == StringDecoder.decode("", "")) {
                            encoded = "BHIkYQ=="
                            key = "T0ZEF7CD"
                        } else {
                            encoded = "LWVBdA=="
                            key = "ni8ZVVd2"
                        }
                        val selectedVariant = StringDecoder.decode(encoded, key)
                        val step = dialog.stepNumber
                        // Reports with code 1 an event built from the dialog's stepNumber and the
                        // wrapped variant name. Nothing is reported if callback is null.
                        callback.invoke(1, LogUtil.buildEvent("Xw==", "WU0J6RkU", step, RolloutParamAdapter.wrapString(selectedVariant)))
                    }
                }
            }
            else -> {
                // Color selection
                val selectedValue = HorizontalColorSelectView.INITIAL_INDEX
                val colorView = holder as HorizontalColorSelectView
                
                // Bounds check on position: with 5 items, positions 0 to 4 select an item, while
                // -1 or 5 are ignored without notifying the listener.
                if (selectedIndex >= 0) {
                    val items = colorView.items
                    if (selectedIndex < items.size) {
                        colorView.selectIndex(selectedIndex)
                        // The listener receives the chosen ColorItem's color value only after the
                        // view has updated its own selection.
                        colorView.colorListener?.let { listener ->
                            val colorItem = items[selectedIndex] as ColorItem
                            listener.onColorSelected(colorItem.color.value)
                        }
                    }
                }
            }
        }
    }
}
