/*
 * verify reads the signature through IntegrityChecker and calls its fail when the result is empty.
 * A non-empty result returns with nothing further done.
 */
package app.verify

import android.content.Context
import app.integrity.IntegrityChecker

/** The check that the file info sheet runs after its inline one: an app with no signing certificate ends. */
object Verifier {
    @JvmStatic
    fun verify(context: Context) {
        if (IntegrityChecker.readSignature(context).isEmpty()) IntegrityChecker.fail()
    }
}
