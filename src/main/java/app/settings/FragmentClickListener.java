/*
 * Shows a toast carrying the clicked button's text. kind picks the behaviour, and target is cast
 * to match it.
 */
package app.settings;

import android.view.View;
import android.widget.TextView;

import lib.android.libbase.utils.ToastUtils;

/**
 * A button of the debug main menu with its own listener: kind 1 shows the menu's plain toast
 * style with the button's label.
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public FragmentClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Any kind other than 1 ignores the click.
        if (kind == 1) {
            MainMenuFragment fragment = (MainMenuFragment) target;
            // A view that is not a TextView gives an empty label rather than a cast failure.
            CharSequence label = view instanceof TextView ? ((TextView) view).getText() : "";
            // requireContext throws if the fragment is no longer attached.
            ToastUtils.showToastWithLayout(2131624267, 2131429324, fragment.requireContext(), label.toString());
        }
    }
}
