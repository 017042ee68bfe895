package app.tasks

import android.content.Context
import android.text.TextUtils
import app.analytics.AnalyticsBridge
import app.analytics.SplashRefs
import app.core.CallbackSet
import app.core.ResponseSink
import app.results.AnalyticsLogger
import strings.StringDecoder
import app.util3.AppHelper
import com.bytedance.sdk.openadsdk.lgt.fFV.rk
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.platforminfo.LibraryVersionComponent

class AppStartupHandler(@JvmField val kind: Int) :
        LibraryVersionComponent.VersionExtractor<Context>,
        CallbackSet.ResponseCallback,
        CallbackSet.ErrorCallback,
        OnFailureListener {

    companion object {
        @JvmStatic
        fun createRequest(text: String): rk {
            val request = rk()
            request.fFV(text)
            return request
        }

        @JvmStatic
        fun formatPair(first: Int, second: Int, base: String, mid: String): String {
            val buffer = StringBuilder(base)
            buffer.append(first)
            buffer.append(mid)
            buffer.append(second)
            return buffer.toString()
        }

        @JvmStatic
        fun appendInt(num: Int, base: String): String {
            val buffer = StringBuilder(base)
            buffer.append(num)
            return buffer.toString()
        }

        @JvmStatic
        fun concatPair(base: String, suffix: String): String {
            val buffer = StringBuilder(base)
            buffer.append(suffix)
            return buffer.toString()
        }

        @JvmStatic
        fun concatFour(part1: String, part2: String, part3: String, part4: String): String {
            return part1 + part2 + part3 + part4
        }

        // Appends at most the last five characters of the text, or nothing when it is empty.
        @JvmStatic
        fun appendTail(text: String?, builder: StringBuilder): String {
            var str = text
            if (!TextUtils.isEmpty(str)) {
                val len = str!!.length
                str = if (len >= 5) {
                    str.substring(len - 5)
                } else str
            } else str = ""
            builder.append(str)
            return builder.toString()
        }

        @JvmStatic
        fun appendIntsAround(builder: StringBuilder, text: String, before: Int, after: Int): String {
            builder.append(before)
            builder.append(text)
            builder.append(after)
            return builder.toString()
        }

        @JvmStatic
        fun appendDecoded(encoded: String, key: String, extra: String, builder: StringBuilder) {
            builder.append(StringDecoder.decode(encoded, key))
            builder.append(extra)
        }

        @JvmStatic
        fun concatWithSeparators(part1: String, part2: String, part3: String, part4: String): String {
            val builder = StringBuilder(part1)
            builder.append(part2)
            builder.append(part3)
            builder.append(part4)
            return builder.toString()
        }
    }

    override fun handle(data: Any?, sink: ResponseSink) {
        when (kind) {
            5 -> {
                val eventList = data as List<*>

                val value = eventList[0] as String
                val wrapped = try {
                    AnalyticsBridge.ChannelHandler.instance.handleAction(value)
                    AnalyticsLogger.fetchEvents(null)
                } catch (e: Throwable) {
                    AppHelper.toErrorList(e)
                }

                sink.reply(wrapped)

            }
            else -> {
                val wrapped = try {
                    val activity = SplashRefs.splashActivity
                    if (activity != null) {
                        // While paused and not yet done, defer moving on until later
                        if (activity.paused && !activity.splashDone) {
                            activity.pendingNext = true
                        } else {
                            activity.proceed()
                        }
                    }
                    AnalyticsLogger.fetchEvents(null)
                } catch (e: Throwable) {
                    AppHelper.toErrorList(e)
                }

                sink.reply(wrapped)

            }
        }
    }

    override fun extract(context: Context): String {
        return context.applicationInfo?.targetSdkVersion?.toString() ?: ""
    }

    override fun onResponse(data: Any?) {
        Unit
    }

    override fun onFailure(e: Exception) {}
}
