/*
 * Pads the listened view by the system bars' left, right and bottom insets and leaves its top
 * unpadded. It returns the insets unconsumed, so child views still receive them.
 */
package insets

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/** Keeps a screen's content clear of the system bars when it is drawn edge to edge (SDK 35). */
class WindowInsetsHandler : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(bars.left, 0, bars.right, bars.bottom)
        return insets
    }
}
