/*
 * Answers every message on its channel with the same unimplemented error, whatever the message
 * holds; the message itself is never read.
 */
package app.paths

import app.core.CallbackSet
import app.core.ResponseSink
import app.util3.AppHelper
import com.lib.flutter.encrypt.FlutterError

/** A handler of the language screen's Dart channel: this side has no method for it, so it answers unimplemented. */
class PathUtils : CallbackSet.ErrorCallback {
    override fun handle(message: Any?, sink: ResponseSink) {
        sink.reply(AppHelper.toErrorList(FlutterError("unimplemented", "no handler for the language channel")))
    }
}
