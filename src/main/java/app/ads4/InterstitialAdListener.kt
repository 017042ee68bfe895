package app.ads4

import ads.AdLoadResult
import app.base.BaseActivity
import strings.StringDecoder
import app.viewmodel.AdError2
import app.ads2.AdCloseListener
import text.TextFormatter

internal class InterstitialAdListener(
    private val appContext: BaseActivity,
) : AdCloseListener {

    override fun onAdFailed(error: AdError2) {
        QuickCloseManager.isLoading = false
        QuickCloseManager.isShowing = false
        QuickCloseManager.interstitialController = null
        val sb = StringBuilder(StringDecoder.decode("", ""))
            .apply { append(error) }
        QuickCloseManager.log(sb.toString())
        QuickCloseManager.loadPending(appContext)
    }

    override fun onAdLoaded(adInfo: AdLoadResult) {
        if (adInfo.info != null) {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            TextFormatter.concat("FSBdZEk9IA==", "8w94ifwn", "SSAnbDZvRk4pbRUgRyA=", "r9pSjdwS")
        } else {
            StringDecoder.decode("", "")
            TextFormatter.concat("dSBNeRVlED0g", "I4PjGFtf", "dSBQZEU9IA==", "84DKeWZ2")
        }
    }

    override fun onAdShown(adInfo: AdLoadResult) {
        if (adInfo.info != null) {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            TextFormatter.concat("SSAoZHk9IA==", "grQWC0Oa", "dSBfbApvQk4pbQkgciA=", "4URRmUhF")
        } else {
            StringDecoder.decode("", "")
            TextFormatter.concat("fCAbeUllZj0g", "KiPo9FTq", "XiAYZHo9IA==", "zWrqZHBu")
        }
        QuickCloseManager.loadedTime = System.currentTimeMillis()
        QuickCloseManager.isLoading = false
        QuickCloseManager.isShowing = false
        QuickCloseManager.log(StringDecoder.decode("", ""))
    }

    override fun onAdClosed() {
        QuickCloseManager.release(appContext)
        QuickCloseManager.callback?.onAdClosed()
    }
}
