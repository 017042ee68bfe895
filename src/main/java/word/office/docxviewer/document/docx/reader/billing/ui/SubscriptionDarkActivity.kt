package word.office.docxviewer.document.docx.reader.billing.ui

import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import debug.DebugLogger
import logging.LogUtil
import android.text.style.TypefaceSpan as BaseFont
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import strings.StringDecoder
import word.office.docxviewer.document.docx.reader.R
import word.office.pelrevik.document.docx.reader.billing.SubscriptionPrefs
import word.office.pelrevik.document.docx.reader.billing.ui.BaseSubscriptionActivity
import word.office.pelrevik.document.docx.reader.billing.ui.widget.SpringNumberOverlayView
import word.office.pelrevik.document.docx.reader.billing.vm.SubscribeCountViewModel

class SubscriptionDarkActivity : BaseSubscriptionActivity() {

    override fun getLayoutResId(): Int = R.layout.activity_subscription_dark_design

    private val viewModelLazy = viewModels<SubscribeCountViewModel>()

    private var lastCount: Int? = null

    override fun initViews() {
    }

    override fun initData() {
    }

    override fun initListeners() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // system bar appearance, chosen per platform level
        val statusController = WindowCompat.getInsetsController(window, window.decorView)
        statusController.isAppearanceLightStatusBars = false
        val navigationController = WindowCompat.getInsetsController(window, window.decorView)
        navigationController.isAppearanceLightNavigationBars = false

        val regionCode = SubscriptionPrefs.getRegionCode(this)
        StringDecoder.decode("", "")
        DebugLogger.log()

        val vipRowContainer: View? = findViewById(R.id.vip_row_container)
        val vipCountText: TextView? = findViewById(R.id.vip_count_text)
        val vipCountOverlay: SpringNumberOverlayView? = findViewById(R.id.vip_count_overlay)
        if (regionCode == StringDecoder.decode("", "")) {
            vipRowContainer?.isVisible = true

            val countMarginStart = -resources.getDimensionPixelSize(R.dimen.sp15dp)
            intArrayOf(R.id.subscription_avator2, R.id.subscription_avator3).forEach { id ->
                findViewById<View?>(id)?.let { avatar ->
                    (avatar.layoutParams as? ViewGroup.MarginLayoutParams)?.let { margins ->
                        margins.marginStart = countMarginStart
                        avatar.layoutParams = margins
                    }
                }
            }

            viewModelLazy.value.observeLifecycle(this@SubscriptionDarkActivity)

            lifecycleScope.launch {
                viewModelLazy.value.count.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collectLatest { count ->
                    LogUtil.info("N3UUcypyLmIHQxd1V3Q=", "V3dvIGqX", "HzEZcxBiQ2M6aQ5lb2MndTp0dT0g", "DKvzlCPr")
                    vipCountText?.let { countText ->
                        val targetStr = count.toString()
                        // strip the markers around the count
                        val message = getString(R.string.common_billing_watched_users_count, targetStr)
                            .replace(StringDecoder.decode("", ""), "")
                            .replace(StringDecoder.decode("", ""), "")

                        val len = targetStr.length
                        val targetIndex = message.indexOf(targetStr)

                        if (targetIndex < 0) {
                            countText.text = message
                            lastCount = count
                        } else {
                            val start = targetIndex
                            val end = targetIndex + len
                            val color = ContextCompat.getColor(this@SubscriptionDarkActivity, R.color.c00_sub_dark_money_first)
                            val textSize = resources.getDimensionPixelSize(R.dimen.sp17dp).toFloat()
                            val baseFont: Typeface? = Typeface.DEFAULT_BOLD

                            if (lastCount == null || vipCountOverlay == null) {
                                // first value or no overlay: show the count without animation
                                countText.text = buildCountSpan(message, start, end, color, textSize, baseFont)
                                lastCount = count
                                vipCountOverlay?.visibility = View.INVISIBLE
                            } else {
                                // hide the digits in the text while the overlay animates them
                                countText.text = buildCountSpan(message, start, end, 0, textSize, baseFont)
                                countText.doOnPreDraw {
                                    vipCountOverlay.animateCount(countText, start, end, lastCount, count, targetStr) {
                                        countText.text = buildCountSpan(message, start, end, color, textSize, baseFont)
                                    }
                                    lastCount = count
                                }
                            }
                        }
                    }
                }
            }
            return
        }
        vipRowContainer?.isVisible = false
    }

    companion object {
        /** The companion, as the animation steps read it. */
        @JvmField
        val companion = this

        private val TAG: String = StringDecoder.decode("", "")

        @JvmStatic
        fun buildCountSpan(input: String, start: Int, end: Int, color: Int, textSize: Float, typeface: Typeface?): SpannableString {
            return SpannableString(input).apply {

                setSpan(
                    ForegroundColorSpan(color),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                typeface?.let {
                    this.setSpan(BaseFont(it), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                setSpan(
                    AbsoluteSizeSpan(textSize.toInt()),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

    }
}
