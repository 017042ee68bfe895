/*
 * A shown flag that is set once marks the badge, and a skip flag shared by every instance holds
 * back one show.
 */
package app.notify

/** The mark that tells of a new version on the home screen's menu. */
class BadgeNotifier {
    var shown = false

    /** Shows the mark, unless the start that follows a language change asked to skip it once. */
    fun show() {
        // The call that the skip holds back also clears it, so shown stays unchanged.
        if (skipNext) skipNext = false else shown = true
    }

    companion object {
        @JvmField
        var skipNext = false
    }
}
