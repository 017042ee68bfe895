/*
 * Answers every language-channel message with an unimplemented error, and offers a helper that
 * appends decoded text to a builder.
 */
package app.text

import app.core.CallbackSet
import app.core.ResponseSink
import app.util3.AppHelper
import com.lib.flutter.encrypt.FlutterError
import strings.StringDecoder

/** A handler of the language screen's Dart channel (this side has no method for it), and a string helper. */
class StringChain(private val kind: Int) : CallbackSet.ErrorCallback {
    override fun handle(message: Any?, sink: ResponseSink) {
        // kind appears only in the error text. The reply is always an error list, never a success.
        sink.reply(AppHelper.toErrorList(FlutterError("unimplemented", "no handler for the language channel $kind")))
    }

    companion object {
        /** Appends a hidden part to the builder and returns the whole. */
        @JvmStatic
        fun build(builder: StringBuilder, encoded: String, key: String): String =
            builder.append(StringDecoder.decode(encoded, key)).toString()
    }
}
