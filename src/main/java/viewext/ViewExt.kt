/*
 * Adapts an operation that returns a value to the single-click listener; the operation's result is
 * dropped.
 */
package viewext

import android.view.View
import clicks.setOnSingleClickListener

/** Runs the operation on a click, ignoring a repeated click within half a second. */
fun View.onOperation(operation: (View) -> Any?) {
    setOnSingleClickListener { operation(it) }
}
