/*
 * Drives a bottom-sheet rating prompt in which the user picks a level from 0 to 5 and the dialog
 * restyles itself to match. afterInflate looks up every view, fills the title with appName,
 * collects the extra star images and attaches a click listener to each star and to the submit
 * button. setRatingLevel then swaps the star drawables, plays a Lottie clip, sets the text and
 * footer, and enables the submit button with a label that depends on the level. RateSheetCallback
 * keeps the sheet expanded, and dismiss clears the RateManager showing flag and resumes ads.
 */
package app.rate2

import android.app.Activity
import android.animation.ValueAnimator
import android.os.Handler
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.ads3.AdLifecycleTracker
import app.rate.RateManager
import app.settings.ActionClickListener
import app.settings.ActivityClickListener
import app.settings.ClickHandler
import app.settings.ContextClickListener
import app.settings.DialogActionClickListener
import app.settings.DispatchingClickListener
import app.tasks2.TaskRunner
import app.ui.dialog.BaseBottomSheetDialog
import com.airbnb.lottie.LottieAnimationView
import com.android.ratelib.StarRippleView
import word.office.pelrevik.document.docx.reader.R

/**
 * hostActivity supplies string resources, appName is formatted into the default title, and
 * listener is kept for the rating flow.
 */
class RateDialog(
    val hostActivity: Activity,
    val appName: String,
    val listener: RateManager.RateListener
) : BaseBottomSheetDialog(hostActivity) {

    // --- 1. Views ---
    var star1: AppCompatImageView? = null
    var star2: AppCompatImageView? = null
    var star3: AppCompatImageView? = null
    var star4: AppCompatImageView? = null
    var star5: AppCompatImageView? = null
    /**
     * This overlay is shown only while star5 carries the highlighted full drawable, so
     * setStarEmpty and setStarFilled toggle it together with star5's image.
     */
    var star5Highlight: AppCompatImageView? = null
    
    var titleText: AppCompatTextView? = null
    var subtitleText: AppCompatTextView? = null
    var submitButton: AppCompatTextView? = null
    var starAnimation: LottieAnimationView? = null
    var footerDivider: AppCompatTextView? = null
    var footerIcon: ImageView? = null
    
    /**
     * These extra star images are never clickable here; they are gathered into starViews and
     * hidden once a rating is picked, and RippleEndListener handles extraStar5 differently from
     * the rest.
     */
    var extraStar1: AppCompatImageView? = null
    var extraStar2: AppCompatImageView? = null
    var extraStar3: AppCompatImageView? = null
    var extraStar4: AppCompatImageView? = null
    var extraStar5: AppCompatImageView? = null
    var rippleView: StarRippleView? = null
    
    /**
     * Holds only the extra stars that were found, in order 1 to 5, so a missing view just shortens
     * the list.
     */
    val starViews = ArrayList<AppCompatImageView>()
    /**
     * Only setRatingLevel can change this value. It stays STATE_NONE until a star is chosen, and
     * submit stays disabled while it is STATE_NONE.
     */
    var ratingLevel = STATE_NONE
        private set
    /**
     * Set true by the first setRatingLevel call and never reset here; pauseStarAnimation does
     * nothing until it is true.
     */
    var animationStarted = false

    private companion object {
        const val STATE_NONE = 0
        const val STATE_ONE = 1
        const val STATE_TWO = 2
        const val STATE_THREE = 3
        const val STATE_FOUR = 4
        const val STATE_FIVE = 5
    }

    object Factory {
        @JvmStatic
        fun create(activity: Activity, appName: String, listener: RateManager.RateListener): RateDialog {
            // Returns a dialog on which initialize() has already run, so callers need not call it
            // themselves.
            return RateDialog(activity, appName, listener).apply { initialize() }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_rating_bottom_sheet
    }

    override fun beforeInflate() {
        // Tapping outside the sheet does not close it, but back still cancels it; skipCollapsed
        // stops the sheet from resting half open.
        setCanceledOnTouchOutside(false)
        setCancelable(true)
        behavior.skipCollapsed = true
        behavior.addBottomSheetCallback(RateSheetCallback(this))
    }

    override fun afterInflate() {
        // 查找控件
        val dialogRoot = findViewById<AppCompatImageView>(R.id.dialog_root)
        starAnimation = findViewById(R.id.star_animation)
        titleText = findViewById(R.id.rating_title_text)
        subtitleText = findViewById(R.id.rating_sub_text)
        footerDivider = findViewById(R.id.footer_divider)
        footerIcon = findViewById(R.id.footer_icon)

        star1 = findViewById(R.id.star1)
        star2 = findViewById(R.id.star2)
        star3 = findViewById(R.id.star3)
        star4 = findViewById(R.id.star4)
        star5 = findViewById(R.id.star5)
        star5Highlight = findViewById(R.id.star5_highlight)
        
        submitButton = findViewById(R.id.rating_submit_button)
        
        extraStar1 = findViewById(R.id.extra_star1)
        extraStar2 = findViewById(R.id.extra_star2)
        extraStar3 = findViewById(R.id.extra_star3)
        extraStar4 = findViewById(R.id.extra_star4)
        extraStar5 = findViewById(R.id.extra_star5)
        rippleView = findViewById(R.id.star_ripple_view)

        // 文案处理
        val format = hostActivity.getString(R.string.linear_rating_title_with_star)
        // The format string receives appName as its only argument; the same title is rebuilt when
        // the level returns to STATE_NONE.
        titleText?.text = String.format(format, appName)

        // 星星组
        extraStar1?.let { starViews.add(it) }
        extraStar2?.let { starViews.add(it) }
        extraStar3?.let { starViews.add(it) }
        extraStar4?.let { starViews.add(it) }
        extraStar5?.let { starViews.add(it) }

        // Submit stays unusable until setRatingLevel receives a level other than STATE_NONE.
        submitButton?.isEnabled = false

        // 点击事件绑定
        star1?.setOnClickListener(ContextClickListener(this, 9))
        star2?.setOnClickListener(DispatchingClickListener(this, 4))
        star3?.setOnClickListener(ActivityClickListener(this, 9))
        star4?.setOnClickListener(DialogActionClickListener(this, 10))
        star5?.setOnClickListener(ClickHandler(this, 10))

        submitButton?.setOnClickListener(ActionClickListener(this, 9))

        // Handler() binds to the looper of the thread running afterInflate, so the task runs on
        // that thread about 500 ms later.
        Handler().postDelayed(TaskRunner(this, 19), 500)
    }

    /**
     * For level n, star1 to starN get the empty drawable and the remaining stars the full one. For
     * example, level 3 empties star1 to star3 and fills star4 and star5, which also shows
     * star5Highlight. A value outside 0 to 5 matches no branch, yet it is still stored and enables
     * submit.
     */
    fun setRatingLevel(level: Int) {
        ratingLevel = level
        
        // Update Stars Visual
        when (level) {
            STATE_ONE -> { star1?.let { setStarEmpty(it) }; star2?.let { setStarFilled(it) }; star3?.let { setStarFilled(it) }; star4?.let { setStarFilled(it) }; star5?.let { setStarFilled(it) }
                playStarAnimation(R.raw.rate_one_start, "images/rate_one_start")
                titleText?.setText(R.string.need_improve)
                subtitleText?.setText(R.string.you_can_directly_send_your_vote_to_us)
            }
            STATE_TWO -> { star1?.let { setStarEmpty(it) }; star2?.let { setStarEmpty(it) }; star3?.let { setStarFilled(it) }; star4?.let { setStarFilled(it) }; star5?.let { setStarFilled(it) }
                playStarAnimation(R.raw.rate_two_start, "images/rate_two_start")
                titleText?.setText(R.string.need_improve)
                subtitleText?.setText(R.string.you_can_directly_send_your_vote_to_us)
            }
            STATE_THREE -> { star1?.let { setStarEmpty(it) }; star2?.let { setStarEmpty(it) }; star3?.let { setStarEmpty(it) }; star4?.let { setStarFilled(it) }; star5?.let { setStarFilled(it) }
                playStarAnimation(R.raw.rate_three_start, "images/rate_three_start")
                titleText?.setText(R.string.you_are_easy_to_go)
                subtitleText?.setText(R.string.pelease_voice_your_idea_and_help_us_to_impove_it)
            }
            STATE_FOUR -> { star1?.let { setStarEmpty(it) }; star2?.let { setStarEmpty(it) }; star3?.let { setStarEmpty(it) }; star4?.let { setStarEmpty(it) }; star5?.let { setStarFilled(it) }
                playStarAnimation(R.raw.rate_four_start, "images/rate_four_start")
                titleText?.setText(R.string.good_boy)
                subtitleText?.setText(R.string.you_are_great)
            }
            STATE_FIVE -> { star1?.let { setStarEmpty(it) }; star2?.let { setStarEmpty(it) }; star3?.let { setStarEmpty(it) }; star4?.let { setStarEmpty(it) }; star5?.let { setStarEmpty(it) }
                playStarAnimation(R.raw.rate_five_start, "images/rate_five_start")
                titleText?.setText(R.string.thank_you_for_your_support)
                subtitleText?.setText(R.string.keep_using_my_service)
            }
            STATE_NONE -> { star1?.let { setStarFilled(it) }; star2?.let { setStarFilled(it) }; star3?.let { setStarFilled(it) }; star4?.let { setStarFilled(it) }; star5?.let { setStarFilled(it) }
                playStarAnimation(R.raw.rate_tips, "images/rate_tips")
                val format = hostActivity.getString(R.string.linear_rating_title_with_star)
                titleText?.text = String.format(format, appName)
                subtitleText?.setText(R.string.rate_tips_subtitle)
            }
        }

        // These flags go up on every call, even one with an unmatched level, so later pause
        // requests and the ripple view see the animation as started.
        animationStarted = true
        rippleView?.animationStarted = true
        
        // Once any level is chosen, the extra stars are hidden; the check skips views that are
        // already invisible.
        for (imageView in starViews) {
            if (imageView.visibility != View.INVISIBLE) {
                imageView.visibility = View.INVISIBLE
            }
        }

        // The footer divider and icon are hidden only for a five-star rating and restored for
        // every other level.
        if (ratingLevel == STATE_FIVE) {
            footerDivider?.visibility = View.GONE
            footerIcon?.visibility = View.GONE
        } else {
            footerDivider?.visibility = View.VISIBLE
            footerIcon?.visibility = View.VISIBLE
        }

        // Five stars relabel submit as the store-rating action; every other level, including
        // STATE_NONE, gets the send label.
        submitButton?.isEnabled = ratingLevel != STATE_NONE
        if (ratingLevel == STATE_FIVE) {
            submitButton?.setText(R.string.rate_to_play_store)
        } else {
            submitButton?.setText(R.string.send)
        }
    }

    /**
     * Emptying star5 also hides its highlight overlay, so no glow is left behind the empty image.
     */
    fun setStarEmpty(target: AppCompatImageView) {
        target.setImageResource(R.drawable.star_empty)
        if (target == star5) {
            star5Highlight?.visibility = View.INVISIBLE
        }
    }

    /**
     * Only star5 uses the highlighted drawable plus the overlay; the other stars get the plain
     * full drawable.
     */
    fun setStarFilled(target: AppCompatImageView) {
        if (target == star5) {
            target.setImageResource(R.drawable.star_full_highlight)
            star5Highlight?.visibility = View.VISIBLE
        } else {
            target.setImageResource(R.drawable.star_full)
        }
    }

    fun playStarAnimation(resId: Int, folderName: String) {
        // The running clip is cancelled first, and the images folder is set before setAnimation,
        // so image assets for the new clip resolve from that folder.
        starAnimation?.cancelAnimation()
        starAnimation?.setImageAssetsFolder(folderName)
        starAnimation?.setAnimation(resId)
        starAnimation?.playAnimation()
    }

    override fun dismiss() {
        // The shared showing flag is cleared and ads are resumed only after the sheet has been
        // dismissed.
        super.dismiss()
        RateManager.dialogShowing = false
        AdLifecycleTracker.resumeAds()
    }
    
    fun pauseStarAnimation(animator: ValueAnimator) {
        // Before any rating has been chosen, the animator keeps running; afterwards it is paused
        // and any visible extra stars are hidden.
        if (animationStarted) {
             animator.pause()
             for (imageView in starViews) {
                 if (imageView.visibility != View.INVISIBLE) {
                     imageView.visibility = View.INVISIBLE
                 }
             }
        }
    }
}
