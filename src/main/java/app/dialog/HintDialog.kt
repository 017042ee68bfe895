package app.dialog

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.font.FontCache
import android.text.style.TypefaceSpan
import app.settings.ActionClickListener
import app.settings.ClickHandler
import app.settings.DispatchRunnable
import app.support.RolloutParamAdapter
import app.ui.dialog.BaseBottomSheetDialog
import logging.LogUtil
import strings.StringDecoder
import app.util3.AppHelper
import com.airbnb.lottie.LottieAnimationView
import kotlin.jvm.internal.Ref
import app.functions.BinaryFunction

class HintDialog(context: Context, var mode: Int) : BaseBottomSheetDialog(context) {
    private var rootLayout: RelativeLayout? = null
    var labelLeft: TextView? = null
    var labelRight: TextView? = null
    @JvmField
    var contentView: View? = null
    var messageText: TextView? = null
    var titleView: TextView? = null
    private var closeButton: ImageView? = null
    var optionOneView: TextView? = null
    var optionTwoView: TextView? = null
    var stepBadge: TextView? = null
    @JvmField
    var animationFirst: LottieAnimationView? = null
    @JvmField
    var animationSecond: LottieAnimationView? = null
    @JvmField
    var animationThird: LottieAnimationView? = null
    val dialogContext: Context = context
    var callback: BinaryFunction<Any?, Any?, Any?>? = null
    var variant = StringDecoder.decode("", "")
    var step = StringDecoder.decode("", "")

    override fun beforeInflate() {
    }

    override fun afterInflate() {
        setCanceledOnTouchOutside(true)
        rootLayout = findViewById(2131429024)
        val backgroundLayout = findViewById<RelativeLayout>(2131429025)
        val contentContainer = findViewById<RelativeLayout>(2131428826)
        rootLayout?.visibility = View.VISIBLE
        messageText = findViewById(2131428089)
        stepBadge = findViewById(2131429218)
        optionOneView = findViewById(2131428091)
        optionTwoView = findViewById(2131428092)
        titleView = findViewById(2131428093)
        closeButton = findViewById(2131428210)
        animationFirst = findViewById(2131428492)
        animationSecond = findViewById(2131428490)
        animationThird = findViewById(2131428491)
        labelLeft = findViewById(2131429138)
        labelRight = findViewById(2131429139)
        contentView = findViewById(2131429373)

        optionOneView?.setTextColor(ContextCompat.getColor(getContext(), 2131099789))
        optionTwoView?.setTextColor(ContextCompat.getColor(getContext(), 2131099789))

        optionOneView?.text = styleHighlight(dialogContext.getString(2131952420))
        optionTwoView?.text = styleHighlight(dialogContext.getString(2131952421))
        titleView?.text = styleHighlight(dialogContext.getString(2131952252))

        val scrollStr = dialogContext.getString(2131951952)
        val ltrStr = dialogContext.getString(2131951953)
        val fallbackWidth = dialogContext.resources.getDimensionPixelSize(2131165889).toFloat()
        val scrollWidth = labelRight?.paint?.measureText(scrollStr) ?: fallbackWidth
        val ltrWidth = labelLeft?.paint?.measureText(ltrStr) ?: fallbackWidth
        val maxWidth = maxOf(fallbackWidth, scrollWidth, ltrWidth)
        val finalWidth = (maxWidth + dialogContext.resources.getDimensionPixelSize(2131165805)).toInt()

        val contentParams = contentView?.layoutParams
        contentParams?.width = finalWidth
        contentView?.layoutParams = contentParams

        val rightParams = labelRight?.layoutParams
        rightParams?.width = finalWidth
        labelRight?.layoutParams = rightParams

        val leftParams = labelLeft?.layoutParams
        leftParams?.width = finalWidth
        labelLeft?.layoutParams = leftParams

        if (variant == StringDecoder.decode("", "")) {
            stepBadge?.visibility = View.VISIBLE
            labelLeft?.setTextColor(ContextCompat.getColor(dialogContext, 2131099892))
            labelRight?.setTextColor(ContextCompat.getColor(dialogContext, 2131099959))
            labelRight?.setTextAppearance(2132017475)
            labelLeft?.setTextAppearance(2132017470)

            val relativeParams = contentView?.layoutParams as? RelativeLayout.LayoutParams
            relativeParams?.setMarginStart(finalWidth)
            contentView?.layoutParams = relativeParams

        } else if (variant == StringDecoder.decode("", "")) {
            stepBadge?.visibility = View.GONE
            labelRight?.setTextColor(ContextCompat.getColor(dialogContext, 2131099892))
            labelLeft?.setTextColor(ContextCompat.getColor(dialogContext, 2131099959))
            labelLeft?.setTextAppearance(2132017475)
            labelRight?.setTextAppearance(2132017470)

            val relativeParams = contentView?.layoutParams as? RelativeLayout.LayoutParams
            relativeParams?.setMarginStart(0)
            contentView?.layoutParams = relativeParams
        }

        val steps = StringDecoder.decode("", "")
        if (step == steps) {
            stepBadge?.text = StringDecoder.decode("", "")
            if (variant == StringDecoder.decode("", "")) {
                optionOneView?.visibility = View.VISIBLE
                optionTwoView?.visibility = View.INVISIBLE
                titleView?.visibility = View.INVISIBLE
                animationSecond?.visibility = View.VISIBLE
                animationThird?.visibility = View.INVISIBLE
                animationFirst?.visibility = View.INVISIBLE
                animationSecond?.setAnimation(if (AppHelper.isNightMode(dialogContext)) 2131886123 else 2131886122)
                animationSecond?.playAnimation()
                messageText?.setText(2131952347)
            } else {
                optionOneView?.visibility = View.INVISIBLE
                optionTwoView?.visibility = View.INVISIBLE
                titleView?.visibility = View.VISIBLE
                animationFirst?.visibility = View.VISIBLE
                animationSecond?.visibility = View.INVISIBLE
                animationThird?.visibility = View.INVISIBLE
                animationFirst?.setAnimation(if (AppHelper.isNightMode(dialogContext)) 2131886127 else 2131886126)
                animationFirst?.playAnimation()
                messageText?.setText(2131951991)
            }
        } else if (step == StringDecoder.decode("", "")) {
            stepBadge?.text = StringDecoder.decode("", "")
            if (variant == StringDecoder.decode("", "")) {
                optionOneView?.visibility = View.INVISIBLE
                optionTwoView?.visibility = View.VISIBLE
                titleView?.visibility = View.INVISIBLE
                animationFirst?.visibility = View.INVISIBLE
                animationSecond?.visibility = View.INVISIBLE
                animationThird?.visibility = View.VISIBLE
                animationThird?.setAnimation(if (AppHelper.isNightMode(dialogContext)) 2131886125 else 2131886124)
                messageText?.setText(2131951991)
            }
        }

        animationFirst?.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                handler.removeCallbacks(hideRunnable)
            }
            override fun onAnimationEnd(animation: Animator) {
                handler.postDelayed(hideRunnable, 6000L)
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        animationSecond?.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                handler.removeCallbacks(hideRunnable)
            }
            override fun onAnimationEnd(animation: Animator) {
                handler.postDelayed(hideRunnable, 6000L)
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        animationThird?.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                handler.removeCallbacks(hideRunnable)
            }
            override fun onAnimationEnd(animation: Animator) {
                handler.postDelayed(hideRunnable, 6000L)
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        closeButton?.setOnClickListener(ClickHandler(this, 2))
        messageText?.setOnClickListener(ActionClickListener(this, 1))
        labelLeft?.setOnClickListener(LeftLabelClickListener(this, finalWidth, 0))
        labelRight?.setOnClickListener(RightLabelClickListener(this, finalWidth))
    }

    val stepNumber: String
        get() {
            val steps = StringDecoder.decode("", "")
            val stepsTwo = StringDecoder.decode("", "")
            val stepsThree = StringDecoder.decode("", "")
            return when (step) {
                steps -> StringDecoder.decode("", "")
                stepsTwo -> StringDecoder.decode("", "")
                stepsThree -> StringDecoder.decode("", "")
                else -> ""
            }
        }

    private val handler = Handler()

    // The views are set up before the hide runnable is created.
    init {
        initialize()
    }

    private val hideRunnable = DispatchRunnable(this, 4)

    fun applyMode(mode: Int) {
        this.mode = mode
        stopAnimations()
        setContentView(2131624037)
        afterInflate()
    }

    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (callback != null) {
            val key = if (variant == StringDecoder.decode("", "")) {
                StringDecoder.decode("", "")
            } else {
                StringDecoder.decode("", "")
            }
            callback?.invoke(3, LogUtil.buildEvent("Xw==", "344RN6W0",
                stepNumber, RolloutParamAdapter.wrapString(key)))
        }
        stopAnimations()
    }

    override fun getLayoutId(): Int {
        return 2131624037
    }

    override fun show() {
        super.show()
        if (context != null) {
            updateLayoutHeight(mode == 1)
        }
        if (callback != null) {
            val key = if (variant == StringDecoder.decode("", "")) {
                StringDecoder.decode("", "")
            } else {
                StringDecoder.decode("", "")
            }
            callback?.invoke(1, LogUtil.buildEvent("Xw==", "LvqGfwTe",
                stepNumber, RolloutParamAdapter.wrapString(key)))
        }
    }

    fun updateLayoutHeight(isDarkMode: Boolean) {
        if (isDarkMode) {
            updateWidth(true)
            val targetHeight = (dialogContext.resources.displayMetrics.heightPixels * 0.75f).toInt()
            try {
                val container = findViewById<FrameLayout>(2131427716)
                container?.layoutParams?.height = targetHeight
            } catch (e: Exception) {}
        } else {
            val contentWidth = (dialogContext.resources.displayMetrics.widthPixels * 0.8f).toInt()
            setContainerWidth(contentWidth)
            val height = ((if (dialogContext.resources.displayMetrics.widthPixels < dialogContext.resources.displayMetrics.heightPixels) dialogContext.resources.displayMetrics.widthPixels else dialogContext.resources.displayMetrics.heightPixels) * 0.9f).toInt()
            try {
                val container = findViewById<FrameLayout>(2131427716)
                container?.layoutParams?.height = height
            } catch (e: Exception) {}
        }
    }

    // Strips the highlight markers and styles the text between them.
    fun styleHighlight(text: String): CharSequence {
        try {
            var start = text.indexOf(StringDecoder.decode("", ""))
            var end = text.indexOf(StringDecoder.decode("", "")) - 3
            val formattedText = text.replace(StringDecoder.decode("", ""), "")
                .replace(StringDecoder.decode("", ""), "")
            val spannable = SpannableString(formattedText)
            spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(
                context, 2131099813)), start, end, 18)
            spannable.setSpan(StyleSpan(1), start, end, 18)
            spannable.setSpan(TypefaceSpan(FontCache.getInstance().typeface), start, end, 17)
            return spannable
        } catch (e: Throwable) {
            e.printStackTrace()
            return text
        }
    }

    fun stopAnimations() {
        handler.removeCallbacks(hideRunnable)
        animationFirst?.cancelAnimation()
        animationFirst?.removeAllAnimatorListeners()
        animationSecond?.cancelAnimation()
        animationSecond?.removeAllAnimatorListeners()
        animationThird?.cancelAnimation()
        animationThird?.removeAllAnimatorListeners()
    }

    class AnimatorCleanupListener(private val ref: Ref.ObjectRef<ValueAnimator>) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            ref.element?.removeAllListeners()
            ref.element?.removeAllUpdateListeners()
            ref.element = null
        }
    }

    fun animateShake(maxOffset: Int, scrollLeft: Boolean) {
        val dimensionPixelSize = dialogContext.resources.getDimensionPixelSize(2131165756)
        val ref = Ref.ObjectRef<ValueAnimator>()
        ref.element = if (scrollLeft) {
            ValueAnimator.ofInt(maxOffset, -dimensionPixelSize, dimensionPixelSize, 0)
        } else {
            ValueAnimator.ofInt(0, maxOffset + dimensionPixelSize, maxOffset - dimensionPixelSize, maxOffset)
        }
        ref.element?.interpolator = DecelerateInterpolator()
        ref.element?.duration = 350L
        val params = contentView?.layoutParams as? RelativeLayout.LayoutParams
        ref.element?.addUpdateListener(MarginUpdateListener(0, params, this))
        ref.element?.addListener(AnimatorCleanupListener(ref))
        ref.element?.start()
    }

    companion object {
        fun fadeInView(view: View?) {
            val fadeIn = AlphaAnimation(0.0f, 1.0f)
            fadeIn.interpolator = LinearInterpolator()
            fadeIn.duration = 300L
            fadeIn.fillBefore = true
            fadeIn.setAnimationListener(ShowOnStartListener(view))
            view?.startAnimation(fadeIn)
        }
    }
}
