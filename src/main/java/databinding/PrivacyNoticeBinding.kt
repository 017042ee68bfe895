/*
 * Holds the views of the privacy notice, rooted in a scroll view. @JvmField exposes the three
 * child views to Java as plain fields, while the root stays private behind getRoot.
 */
package databinding

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding

/** The views of privacy_notice_layout that the privacy notice binds. */
class PrivacyNoticeBinding(
    private val rootView: NestedScrollView,
    @JvmField val closeDialog: AppCompatImageView,
    @JvmField val dialogHint: TextView,
    @JvmField val dialogNoticeContent: TextView
) : ViewBinding {
    override fun getRoot(): NestedScrollView = rootView
}
