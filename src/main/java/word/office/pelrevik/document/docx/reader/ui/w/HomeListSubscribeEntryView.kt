/*
 * A vertical LinearLayout that starts with a full-width divider one pixel high. Subscription state
 * is read from BillingConfigImpl on each call, and events go through Tracker with this view's
 * context. isFastClick ignores rapid taps by remembering the last tap's elapsed real time.
 */
package word.office.pelrevik.document.docx.reader.ui.w

import analytics.Tracker
import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import word.office.pelrevik.document.docx.reader.billing.BillingConfigImpl

/** The subscription entry at the top of the home list, with the divider below it; hidden for subscribers. */
class HomeListSubscribeEntryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /** Hears the home list that the entry sits on. */
    interface Listener

    @JvmField
    val dividerView = View(context)

    /** Whether the entry is on screen. */
    @JvmField
    var shown = true

    /**
     * Starts at 0, so the first click is never counted as fast, since time since boot is well past
     * 500 ms.
     */
    private var lastClick = 0L

    init {
        orientation = VERTICAL
        addView(dividerView, LayoutParams(LayoutParams.MATCH_PARENT, 1))
    }

    fun isSubscribed(): Boolean = BillingConfigImpl.isEntranceEnabled()

    fun logEvent(event: String, value: String) = Tracker.logEvent(context, event, value)

    /** True when this click comes within half a second of the last one. */
    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        // Each call records its time, even a fast one: taps every 400 ms all count as fast,
        // because each is 400 ms after the previous one.
        val fast = now - lastClick < 500
        lastClick = now
        return fast
    }

    companion object {
        @JvmField
        val ENTRY_TYPE = 0
    }
}
