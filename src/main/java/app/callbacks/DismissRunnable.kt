/*
 * Dismisses the given dialog when run; kind does not change what it does.
 */
package app.callbacks

import android.content.DialogInterface

/** Closes the dialog it was made for, when it runs. */
class DismissRunnable(private val target: DialogInterface, private val kind: Int) : Runnable {
    override fun run() {
        target.dismiss()
    }
}
