/*
 * Answers one channel request: it takes a key from the message, looks up its value and replies
 * with either the wrapped result or an error list.
 */
package app.logging

import app.analytics.AnalyticsBridge
import app.core.CallbackSet
import app.core.ResponseSink
import app.results.AnalyticsLogger
import app.util3.AppHelper

/** The host channel on which the app's Dart side asks for a value by key (ChannelHandler.getValue). */
class LogUtil : CallbackSet.ErrorCallback {
    override fun handle(message: Any?, sink: ResponseSink) {
        // The message must be a list whose first item is a string; this cast sits outside the try.
        val key = (message as List<*>)[0] as String
        sink.reply(
            try {
                AnalyticsLogger.resultOf(AnalyticsBridge.ChannelHandler.instance.getValue(key))
            } catch (t: Throwable) {
                // A failed lookup becomes an error reply rather than escaping the handler.
                AppHelper.toErrorList(t)
            },
        )
    }
}
