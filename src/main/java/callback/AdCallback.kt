/*
 * Four notifications from the quick-close ad screen; none has a default body, so an implementer
 * must provide all four.
 */
package callback

/** Hears how the quick-close ad screen went: a message for the host, whether the ad showed, its close. */
interface AdCallback {
    fun showMessage(text: String?, extra: String?, flag: Boolean)

    fun onShowResult(shown: Boolean)

    fun onAdClosed()

    fun onClosed()
}
