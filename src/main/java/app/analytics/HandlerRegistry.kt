/*
 * One app-wide map from ad id to the handler whose two calls start that ad's action.
 */
package app.analytics

/** The ad actions that the app's Dart side can start, by ad id. */
object HandlerRegistry {
    /** Starts one ad's action: with a value, or with none. */
    interface Handler {
        fun onValue()

        fun onEmptyValue()
    }

    @JvmField
    val handlers: HashMap<String, Handler> = HashMap()
}
