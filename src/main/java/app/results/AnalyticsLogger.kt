/*
 * Builds the one-element success replies sent back for Flutter channel calls.
 */
package app.results

/**
 * The success reply of a channel call from the Flutter side: the value alone in a list, beside the
 * error list that a failure sends (AppHelper.toErrorList).
 */
object AnalyticsLogger {
    @JvmStatic
    fun resultOf(value: Any?): List<Any?> = listOf(value)

    /**
     * Gives the same reply as resultOf: a null value gives a list holding null, not an empty list.
     */
    @JvmStatic
    fun fetchEvents(value: Any?): List<Any?> = resultOf(value)
}
