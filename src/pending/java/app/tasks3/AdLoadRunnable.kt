/*
 * Runs one of two ad tasks on a Runnable, chosen by id. Id 0 passes a string, a flag and two
 * inmobi objects to x2.a. Id 1 builds an AdManagerAdView for an InterstitialAdHelper, stores the
 * view and unit id on the helper, and starts the load. If building or loading throws, or the ready
 * flag is false, run reports the failure to a listener.
 */
package app.tasks3

import ads.AdViewListener
import ads.InterstitialAdHelper
import analytics.AnalyticsLogger
import android.app.Activity
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.inmobi.media.Z1_2
import com.inmobi.media.x2
import com.inmobi.media.z5_2
import app.database.DocxFileDatabase
import mediation.MediationAdapter
import util.DeviceUtils
import app.viewmodel.AdError2

/**
 * The constructor is private so that each id matches the way its fields are typed; run casts the
 * fields back according to id.
 */
class AdLoadRunnable private constructor(
    val id: Int,
    val subject: Any?,
    val target: Boolean,
    val argument: Any?,
    val callback: Any?
) : Runnable {

    constructor(mFlavorHash: String?, mSeedHash: Boolean, mDexPath: z5_2?, mCallback: Z1_2?) : this(
        0,
        mFlavorHash, mSeedHash, mDexPath, mCallback)

    /**
     * Arguments are stored in a different order: subject holds the helper, target holds the flag,
     * argument holds the activity and callback holds the listener.
     */
    constructor(mFilename: Boolean, mClassName: InterstitialAdHelper?, mPackageName: Activity?, mSeedHash: MediationAdapter.Listener?) : this(
        1,
        mClassName, mFilename, mPackageName, mSeedHash)

    override fun run() {
        when (id) {
            0 -> x2.a(
                subject as String?,
                target,
                argument as z5_2?,
                callback as Z1_2?
            )
            else -> {
                val interstitialAdHelper = subject as InterstitialAdHelper?
                val activity = argument as Activity?
                if (target) {
                    // The !! checks run before the try, so a null helper or activity throws out of
                    // run instead of being reported through onLoadFailed.
                    val adConfig = interstitialAdHelper!!.adConfig
                    val applicationContext = activity!!.applicationContext
                    try {
                        val adView = AdManagerAdView(applicationContext)
                        interstitialAdHelper.adView = adView
                        adView.setAdSizes(interstitialAdHelper.getAdSize(activity))
                        // A non-string adConfig.id throws ClassCastException here, and the catch
                        // below turns that into a load failure.
                        val adUnitId = adConfig.id as String?
                        interstitialAdHelper.adUnitId = adUnitId
                        interstitialAdHelper.adView?.setAdUnitId(adUnitId)
                        val builder = AdManagerAdRequest.Builder()
                        if (!DocxFileDatabase.isMuted(applicationContext) && !DeviceUtils.isMuted(applicationContext)) {
                            com.obrobex.admob.a_2.e(false)
                        }
                        interstitialAdHelper.adView?.loadAd(builder.build())
                        interstitialAdHelper.adView?.adListener =
                            AdViewListener(interstitialAdHelper, activity, applicationContext)
                    } catch (e: Throwable) {
                        // Any Throwable raised during setup is reported with code 1 and the
                        // helper's tag, then logged, so it does not escape run.
                        interstitialAdHelper.listener.onLoadFailed(
                            applicationContext,
                            AdError2("${interstitialAdHelper.tag}:load exception, please check log", 1)
                        )
                        AnalyticsLogger.getInstance()
                        AnalyticsLogger.logException(e)
                    }
                } else {
                    // This listener may be null; ?. then skips the report, but a null helper still
                    // throws at tag.
                    val listener = callback as MediationAdapter.Listener?
                    listener?.onLoadFailed(
                        activity,
                        AdError2("${interstitialAdHelper!!.tag}:Admob has not been inited or is initing", 1)
                    )
                }
            }
        }
    }
}
