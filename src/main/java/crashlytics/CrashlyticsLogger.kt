/*
 * Holds a single logger with a reporter slot of its own and a helper slot shared through the
 * companion; both start as null and are set from outside.
 */
package crashlytics

/**
 * The app's Crashlytics log helper: a row of the PDF text editor's font list that lost its font
 * is logged only once the app has handed it a helper and a reporter (initCrashlyticsHelper);
 * nothing in the tree does, so both stay null.
 */
class CrashlyticsLogger {
    var reporter: Any? = null

    companion object {
        @JvmStatic
        var helper: Any? = null
        private val instance = CrashlyticsLogger()

        @JvmStatic
        fun getInstance(): CrashlyticsLogger = instance
    }
}
