/*
 * Writes the install referrers into Firebase Analytics as user properties, only for listeners made
 * with kind 1.
 */
package app.attribution

import com.google.android.tools.AttributionCache
import com.google.firebase.analytics.FirebaseAnalytics
import word.office.pelrevik.document.docx.reader.ReaderApplication

/** Hears the install's referrers; kind 1 records them as the analytics user's properties. */
class AttributionListener(private val kind: Int) : AttributionCache.Listener {
    override fun onReferrers(referrer: String, metaReferrer: String) {
        if (kind != 1) return
        try {
            val analytics = FirebaseAnalytics.getInstance(ReaderApplication.getContext())
            // Values are cut to their first 36 characters, the length Firebase accepts for a user
            // property value. An empty meta referrer is not set at all.
            analytics.setUserProperty("referrer", referrer.take(36))
            if (metaReferrer.isNotEmpty()) analytics.setUserProperty("meta_referrer", metaReferrer.take(36))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
