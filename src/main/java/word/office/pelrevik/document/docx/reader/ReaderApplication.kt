/*
 * On creation the application stores itself in a companion field and then sets up, in order, crash
 * logging, the word engine's host, the analytics hook, the bridge that answers remote values by
 * key, and the ad tracker. The static getters all read that one stored field, so they work only
 * after onCreate has run.
 */
package word.office.pelrevik.document.docx.reader

import android.app.Application
import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import app.ads3.AdLifecycleTracker
import app.analytics.AnalyticsBridge
import app.analytics2.AnalyticsManager
import app.crash.CrashLogger
import app.language.LanguageFlags
import kotlinx.coroutines.F_2
import remote.RemoteConfig

/**
 * The application. It keeps itself where the rest of the app reaches the application and its
 * context from code that holds neither.
 */
class ReaderApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // This comes first so that every setup step after it, and any code it reaches, can already
        // use the static getters.
        app = this
        CrashLogger.initLogging(this)
        // The word engine's document host: blank documents, text edits and the docx save.
        com.google.android.play.core.assetpacks.l0_2.c = com.google.android.spw.edit.wp.WordEditHost()
        AnalyticsManager.getInstance().fireAnalytics = F_2()
        // The Dart side asks for the remote values by key.
        AnalyticsBridge.initialize(this, emptyList(), object : LanguageFlags.Callback {
            // A key that has no remote value comes back as an empty string, not as null.
            override fun getValue(context: Context?, key: String): String? = RemoteConfig.getString(key, "")
        })
        // The app-open ad on return to the foreground: the tracker follows the screens and the process.
        val adTracker = AdLifecycleTracker()
        registerActivityLifecycleCallbacks(adTracker)
        ProcessLifecycleOwner.get().lifecycle.addObserver(adTracker)
    }

    companion object {
        /**
         * lateinit: a getter called before onCreate throws, because the field is unset.
         */
        private lateinit var app: ReaderApplication

        /** Set once a default-reader dialog has been shown in this process. */
        @JvmField
        var dialogShown = false

        /** Set when today's first open of the app has been counted. */
        @JvmField
        var firstOpenToday = false

        /**
         * getInstance, instance and getApp all return the same object. The three context getters
         * below return its application context.
         */
        @JvmStatic
        fun getInstance(): ReaderApplication = app

        @JvmStatic
        fun instance(): ReaderApplication = app

        @JvmStatic
        fun getApp(): ReaderApplication = app

        @JvmStatic
        fun getAppContext(): Context = app.applicationContext

        @JvmStatic
        fun getContext(): Context = app.applicationContext

        @JvmStatic
        fun context(): Context = app.applicationContext

        val appContext: Context
            @JvmName("appContextProperty") get() = app.applicationContext
    }
}
