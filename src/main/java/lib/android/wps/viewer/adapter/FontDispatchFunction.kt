/*
 * A function object whose action is picked by kind. Kind 1 tests a string for any of the
 * characters \ / : * ? " < > |, and every other kind passes an image to ImageStore.removeImage and
 * returns its result.
 */
package lib.android.wps.viewer.adapter

import app.files2.ImageStore
import model.Image

/**
 * A one-argument action chosen by kind: 1 tells whether a file name is refused (it holds a
 * character that a file name can't), 2 drops a picked image whose file is gone from the selection.
 */
class FontDispatchFunction(val kind: Int) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? {
        return when (kind) {
            // The cast has no check, so kind 1 needs a String: "a:b" gives true and "ab" gives
            // false.
            1 -> (p as String).any { it in "\\/:*?\"<>|" }
            else -> ImageStore.removeImage(p as Image)
        }
    }
}
