/*
 * Full-screen ad screen started by QuickCloseAdState.show. initViews finds the content root and
 * the ad container and asks QuickCloseAdManager to fill the container, closing the screen at once
 * when that call returns false. The close button gets an ActivityClickListener for this screen.
 */
package word.office.pelrevik.document.docx.reader.ui.a

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import app.ads4.QuickCloseAdManager
import app.base.BaseActivity
import app.settings.ActivityClickListener
import word.office.pelrevik.document.docx.reader.R

/**
 * The full-screen native ad that the ad rules show between screens, with a button that closes it;
 * the ad manager puts the ad in [adContainer].
 */
class NativeQuickCloseAdActivity : BaseActivity() {

    /** The screen's content, padded clear of the system bars. */
    @JvmField
    var contentContainer: ViewGroup? = null

    /** Where the ad goes. */
    @JvmField
    var adContainer: ViewGroup? = null

    override fun getLayoutResId(): Int = R.layout.activity_native_quick_close_ad

    override fun initData() {
    }

    override fun initViews() {
        contentContainer = findViewById(android.R.id.content)
        // Needed by the attach call below: a layout without this id makes the !! there throw.
        adContainer = findViewById(R.id.native_ad_container)
        // With no native ad ready the screen has nothing to show and gives way at once.
        if (!QuickCloseAdManager.attachAdView(this, adContainer!!)) finish()
    }

    override fun initListeners() {
        findViewById<android.view.View>(R.id.native_ad_close).setOnClickListener(ActivityClickListener(this, 15))
    }

    /** Opens the ad screen over an activity. */
    object QuickCloseAdState {
        @JvmStatic
        fun show(activity: Activity) {
            // Started from the given activity, so the launch needs no new-task flag.
            activity.startActivity(Intent(activity, NativeQuickCloseAdActivity::class.java))
        }
    }
}
