/*
 * Answers each channel call through one reply. Both the result and the error list are built inside
 * a single try, so a thrown error still ends in a reply rather than escaping.
 */
package app.format

import app.analytics.AnalyticsBridge
import app.core.CallbackSet
import app.core.ResponseSink
import app.results.AnalyticsLogger
import app.util3.AppHelper
import com.lib.flutter.encrypt.FlutterError

/**
 * Channel handlers of the app's Dart side: kind 3 answers whether a flag is set
 * (ChannelHandler.queryFlag); the splash channel's (4) has no method on this side.
 */
class TextFormatter(private val kind: Int) : CallbackSet.ErrorCallback {
    override fun handle(message: Any?, sink: ResponseSink) {
        sink.reply(
            try {
                if (kind != 3) throw FlutterError("unimplemented", "no handler for channel $kind")
                // The message must be a list whose first item is the key string. An empty, null or
                // non-list message throws and is answered as an error.
                val key = (message as List<*>)[0] as String
                AnalyticsLogger.resultOf(AnalyticsBridge.ChannelHandler.instance.queryFlag(key))
            } catch (t: Throwable) {
                AppHelper.toErrorList(t)
            },
        )
    }
}
