package app.ads4

import ads.AdLoadResult
import android.view.View
import app.base.BaseActivity
import strings.StringDecoder
import app.viewmodel.AdError2
import app.ads2.AdViewListener
import word.office.pelrevik.document.docx.reader.general.config.QuickCloseTestBElement

internal class NativeAdListener(
    private val adType: QuickCloseTestBElement,
    private val appContext: BaseActivity,
) : AdViewListener {

    override fun onViewTapped(adView: View?, result: AdLoadResult?) {
        if (adView != null) {
            QuickCloseManager.loadedTime = System.currentTimeMillis()
            QuickCloseManager.isLoading = false
            QuickCloseManager.isShowing = false
            QuickCloseManager.adView = adView
            val sb = StringBuilder(adType.value)
            sb.append(StringDecoder.decode("", ""))
            QuickCloseManager.log(sb.toString())
        }
    }

    override fun onAdFailed(error: AdError2) {
        QuickCloseManager.isLoading = false
        QuickCloseManager.isShowing = false
        if (adType == QuickCloseTestBElement.NATIVE_OPEN_AD) {
            QuickCloseManager.nativeOpenAdController = null
        } else {
            QuickCloseManager.nativeInterstitialController = null
        }
        QuickCloseManager.adView = null
        val sb = StringBuilder(adType.value)
        sb.append(StringDecoder.decode("", ""))
        sb.append(error)
        QuickCloseManager.log(sb.toString())
        QuickCloseManager.loadPending(appContext)
    }

    override fun onAdLoaded(adInfo: AdLoadResult?) {
        QuickCloseManager.log(StringDecoder.decode("", ""))
    }
}
