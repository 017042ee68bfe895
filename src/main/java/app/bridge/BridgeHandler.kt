/*
 * Groups several small roles in one class: a Firebase component factory that builds a
 * LibraryVersionProvider from the LibraryInfo set and a shared VersionRegistry, a version
 * extractor that reads a Context's min SDK, and a message handler whose branch is fixed by
 * variant. Variant 4 stores a key/value pair into AnalyticsBridge.params, and every other variant
 * reads a single string argument. Each branch replies through the given sink. The companion holds
 * static helpers that concatenate text, lowercase with a null check, build one-entry maps, and log
 * built strings.
 */
package app.bridge

import app.analytics.AnalyticsBridge
import app.analytics.SplashRefs
import app.factory.FirstTabFragment
import app.factory.SecondTabFragment
import logging.AnalyticsLogger
import app.util3.AppHelper
import app.core.ResponseSink
import app.core.CallbackSet
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import com.google.firebase.platforminfo.LibraryVersionComponent
import app.failures.FailureListener
import app.plugins.Plugin
import app.plugins.PluginHost
import strings.StringDecoder
import android.content.Context
import android.os.Parcel
import com.google.android.gms.dynamic.IObjectWrapper
import kotlin.jvm.internal.Intrinsics
import org.json.JSONArray
import java.util.HashMap
import java.util.Locale

/**
 * variant is set once at construction and only read by handle: 4 picks the key/value branch, and
 * any other value picks the single-string branch.
 */
class BridgeHandler(@JvmField val variant: Int) : ComponentFactory<Any>, LibraryVersionComponent.VersionExtractor<Context>, FailureListener, CallbackSet.ErrorCallback, Plugin.AttachListener {

    companion object {

        /**
         * Evaluated left to right, so the multiply comes before the divide: (2, 3, 4, 5) gives 6 /
         * 4 = 1.5, then 1.5 * 5 = 7.5; a zero divisor follows float rules and yields Infinity or
         * NaN.
         */
        @JvmStatic
        fun mulDiv(value: Float, factor: Float, divisor: Float, multiplier: Float): Float =
            value * factor / divisor * multiplier

        @JvmStatic
        fun readObjectWrapper(parcel: Parcel): IObjectWrapper? {
            val wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder())
            parcel.recycle()
            return wrapper
        }

        /**
         * The number sits between prefix and suffix, so (7, "id-", "x") gives "id-7x"; a null
         * suffix is appended as the text "null".
         */
        @JvmStatic
        fun concat(number: Int, prefix: String, suffix: String?): String =
            StringBuilder(prefix).append(number).append(suffix).toString()

        /**
         * Mutates the caller's builder and returns its whole contents, including any text it held
         * before.
         */
        @JvmStatic
        fun appendPair(builder: StringBuilder, first: String?, second: String?): String {
            builder.append(first)
            builder.append(second)
            return builder.toString()
        }

        /**
         * Only locale is null-checked, with localeName as the message; the lowercasing itself uses
         * targetLocale.
         */
        @JvmStatic
        fun lowercaseChecked(locale: Locale?, localeName: String, text: String, targetLocale: Locale, resultName: String): String {
            Intrinsics.checkNotNullExpressionValue(locale, localeName)
            val lower = text.lowercase(targetLocale)
            Intrinsics.checkNotNullExpressionValue(lower, resultName)
            return lower
        }

        /**
         * HashMap accepts a null key and null value, so either argument may be null.
         */
        @JvmStatic
        fun singleEntryMap(key: String?, value: String?): HashMap<String?, String?> {
            val map = HashMap<String?, String?>()
            map[key] = value
            return map
        }

        /**
         * Appends the two decoded values in order, first then second, to the end of the array.
         */
        @JvmStatic
        fun putEncodedPairs(first: String, firstKey: String, array: JSONArray, second: String, secondKey: String) {
            array.put(StringDecoder.decode(first, firstKey))
            array.put(StringDecoder.decode(second, secondKey))
        }

        /**
         * The log line holds everything in the builder, not just the two appended parts.
         */
        @JvmStatic
        fun appendAndReport(builder: StringBuilder, first: String?, second: String?, crashlytics: com.google.firebase.crashlytics.FirebaseCrashlytics) {
            builder.append(first)
            builder.append(second)
            crashlytics.log(builder.toString())
        }

        /**
         * Appends to the caller's builder, then logs its full contents through the static
         * AnalyticsLogger.log.
         */
        @JvmStatic
        fun appendAndLog(builder: StringBuilder, first: String?, second: String?, logger: AnalyticsLogger) {
            builder.append(first)
            builder.append(second)
            val message = builder.toString()
            AnalyticsLogger.log(message)
        }
    }

    /**
     * Uses double-checked creation: a lock-free read first, then a second read inside a lock on
     * the class, so only one thread creates and stores the shared VersionRegistry.
     */
    override fun create(r: ComponentContainer): Any {
        val ads = r.setOf(Qualified.unqualified(LibraryInfo::class.java))
        var vp = VersionRegistry.instance
        if (vp == null) synchronized(VersionRegistry::class.java) {
            vp = VersionRegistry.instance
            if (vp == null) { vp = VersionRegistry(); VersionRegistry.instance = vp }
        }
        return LibraryVersionProvider(ads, vp!!)
    }
    /**
     * Gives an empty string when applicationInfo is null.
     */
    override fun extract(c: Context): String = c.applicationInfo?.minSdkVersion?.toString() ?: ""


    override fun handle(message: Any?, sink: ResponseSink) {
        when (variant) {
            4 -> {
                    // The casts and index reads sit outside the try, so a message of the wrong
                    // shape throws to the caller instead of becoming an error reply.
                    val args = message as List<*>; val key = args[0] as String; val value = args[1] as String
                    // On success the reply is resultOf(null); any Throwable is turned into an
                    // error list by AppHelper.toErrorList.
                    val r = try { AnalyticsBridge.params[key] = value; app.results.AnalyticsLogger.resultOf(null) }
                    catch (t: Throwable) { AppHelper.toErrorList(t) }
                    sink.reply(r)
            }
            else -> {
                        val m = (message as List<*>)[0] as String
                        // Any Throwable from the decoding or fragment construction becomes an
                        // error list reply; otherwise the reply is resultOf(null).
                        val r = try {
                            when {
                                m == StringDecoder.decode("MA==", "hDoEhMjK") && SplashRefs.splashActivity != null -> FirstTabFragment()
                                m == StringDecoder.decode("MQ==", "pOxsnnIG") && SplashRefs.splashActivity != null -> SecondTabFragment()
                                else -> null
                            }
                            app.results.AnalyticsLogger.resultOf(null)
                        } catch (t: Throwable) { AppHelper.toErrorList(t) }
                        sink.reply(r)
            }
        }
    }

    /**
     * Both callbacks are deliberate no-ops.
     */
    override fun onAttached(b: PluginHost): Unit = Unit
    override fun onError(e: Exception): Unit = Unit
}
