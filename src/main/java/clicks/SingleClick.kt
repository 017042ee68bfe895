/*
 * Each call keeps its own last-click time inside the closure, so every view has its own
 * half-second gate.
 */
package clicks

import android.os.SystemClock
import android.view.View

/** Sets a click listener that ignores a second click within half a second of the last one. */
fun View.setOnSingleClickListener(listener: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        // With clicks at 1000, 1300 and 1600 ms, the first passes, the second is dropped and the
        // third passes, because a dropped click does not move lastClick.
        if (now - lastClick >= 500) {
            lastClick = now
            listener(it)
        }
    }
}
