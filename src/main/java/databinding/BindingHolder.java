/*
 * Holds the views of the page-number dialog: the text input with its clear icon, an error row and
 * its message, and the cancel and confirm actions. The views come ready from the caller through
 * the constructor, and getRoot returns the root layout.
 */
package databinding;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binds the page-number dialog's layout: the input, its clear icon, the error row and the two actions. */
public final class BindingHolder implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatEditText editInput;
    public final AppCompatImageView clearIcon;
    public final LinearLayout errorLayout;
    public final AppCompatTextView cancelAction;
    public final AppCompatTextView confirmAction;
    public final AppCompatTextView errorMessage;

    /**
     * All seven views are stored as passed, with no lookups and no null checks. The three text
     * views share a type, so their order matters.
     */
    public BindingHolder(ConstraintLayout rootView, AppCompatEditText editInput, AppCompatImageView clearIcon,
            LinearLayout errorLayout, AppCompatTextView cancelAction, AppCompatTextView confirmAction,
            AppCompatTextView errorMessage) {
        this.rootView = rootView;
        this.editInput = editInput;
        this.clearIcon = clearIcon;
        this.errorLayout = errorLayout;
        this.cancelAction = cancelAction;
        this.confirmAction = confirmAction;
        this.errorMessage = errorMessage;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
