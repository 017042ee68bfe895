package app.tasks4

import adcore.AdLoader
import admeta.AdInfo
import admob.AdMobNativeLoader
import admob.PaidEventReporter
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.internal.ads.zzbsz
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException
import com.google.firebase.remoteconfig.internal.c_2
import diagnostics.AppLogger
import installtoken.InstallationToken
import textcheck.ContentFilter
import textutil.StringHelper
import transportruntime.LoadError
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

class NativeAdLoadHandler(val adHolder: Any?, val context: Any?, val activity: Any?) : Continuation<Any?, Any?>, NativeAd.OnNativeAdLoadedListener {

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        val loader = adHolder as AdMobNativeLoader
        val appContext = context as Context
        val hostActivity: Context = activity as Activity
        loader.nativeAd = nativeAd as zzbsz
        StringHelper.appendAndLog(StringBuilder(), loader.tag, ":onNativeAdLoaded", AppLogger.getInstance())
        val layoutId = loader.adLayoutId
        val loadedAd = loader.nativeAd
        var view: View? = null
        synchronized(loader) {
            val applicationContext = hostActivity.applicationContext
            try {
                val adContent = LayoutInflater.from(hostActivity).inflate(layoutId, null)
                // Ads whose text the filter rejects get no view
                if (loadedAd != null && !ContentFilter.isBlocked(loadedAd.headline + " " + loadedAd.body)) {
                    val adView = NativeAdView(applicationContext)
                    adView.addView(adContent, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                    adView.setHeadlineView(adContent.findViewById<View>(2131427435))
                    adView.setBodyView(adContent.findViewById<View>(2131427419))
                    adView.setCallToActionView(adContent.findViewById<View>(2131427406))
                    adView.setIconView(adContent.findViewById<View>(2131427424))
                    (adView.headlineView as TextView).text = loadedAd.headline
                    (adView.bodyView as TextView).text = loadedAd.body
                    (adView.callToActionView as TextView).text = loadedAd.callToAction
                    val icon = loadedAd.icon
                    if (icon != null) {
                        (adView.iconView as ImageView).setImageDrawable(icon.drawable)
                    } else {
                        (adView.iconView as ImageView).visibility = View.GONE
                    }
                    adView.setNativeAd(loadedAd)
                    val bgView = LayoutInflater.from(hostActivity).inflate(loader.containerLayoutId, null)
                    val adViewLayout = bgView.findViewById<View>(2131427431) as LinearLayout
                    adViewLayout.addView(adView)
                    view = bgView
                }
            } catch (e1: Throwable) {
                AppLogger.getInstance()
                AppLogger.logError(e1)
            }
        }
        val listener = loader.listener
        val finalView = view
        if (finalView != null) {
            listener.onAdLoaded(hostActivity, finalView, AdInfo("AM", "NB", loader.adUnitId))
            loader.nativeAd?.setOnPaidEventListener(PaidEventReporter(appContext, loader))
        } else {
            listener.onAdFailed(appContext, LoadError(StringHelper.concat(StringBuilder(), loader.tag, ":getAdView failed"), 1))
        }
    }

    override fun then(task: Task<Any?>): Any? {
        val client = adHolder as c_2
        val tokenTask = context as Task<*>
        val result: Task<*>
        if (!tokenTask.isSuccessful) {
            result = Tasks.forException<Any?>(FirebaseRemoteConfigClientException(
                "Firebase Installations failed to get installation auth token for config update listener connection.", tokenTask.exception))
        } else {
            val installationIdTask = activity as Task<*>
            if (!installationIdTask.isSuccessful) {
                result = Tasks.forException<Any?>(FirebaseRemoteConfigClientException(
                    "Firebase Installations failed to get installation ID for config update listener connection.", installationIdTask.exception))
            } else {
                var url: URL? = null
                val httpURLConnection: HttpURLConnection
                try {
                    // A malformed URL leaves url null
                    try {
                        url = URL(client.c(client.m))
                    } catch (e: MalformedURLException) {
                    }
                    httpURLConnection = url!!.openConnection() as HttpURLConnection
                    val token = (tokenTask.result as InstallationToken).token
                    client.i(httpURLConnection, installationIdTask.result as String, token)
                } catch (exception: IOException) {
                    return Tasks.forException<Any?>(FirebaseRemoteConfigClientException("Failed to open HTTP stream connection", exception))
                }
                result = Tasks.forResult(httpURLConnection)
            }
        }
        return result
    }
}
