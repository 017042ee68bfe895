/*
 * Holds the views of the page-size dialog: a close icon and the list of page sizes, under a
 * LinearLayout root.
 */
package databinding;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Binds the page-size dialog's layout: its close icon and the list of page sizes. */
public final class PageSizeBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final AppCompatImageView closeIcon;
    public final RecyclerView pageSizeList;

    /**
     * The views are stored as passed; the caller fills pageSizeList with its adapter.
     */
    public PageSizeBinding(LinearLayout rootView, AppCompatImageView closeIcon, RecyclerView pageSizeList) {
        this.rootView = rootView;
        this.closeIcon = closeIcon;
        this.pageSizeList = pageSizeList;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
