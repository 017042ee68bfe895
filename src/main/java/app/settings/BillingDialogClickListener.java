/*
 * Handles clicks on two billing buttons in the settings screen, chosen by the action index. Action
 * 0 opens the subscription page for the owner's activity. Any other value shows a progress dialog
 * with a DispatchingInvoker as its dismiss listener.
 */
package app.settings;

import android.view.View;

import app.ui2.ProgressDialog;

import word.office.pelrevik.document.docx.reader.billing.SubscriptionPrefs;

public final class BillingDialogClickListener implements View.OnClickListener {

    public final int action;
    public final SettingsFragment owner;

    public BillingDialogClickListener(SettingsFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                SettingsFragment fragment = this.owner;
                // The getClass calls discard their result. They only throw NullPointerException if
                // the fragment or the prefs singleton is null. openSubscriptionPage itself is
                // called statically.
                fragment.getClass();
                SubscriptionPrefs prefs = SubscriptionPrefs.getInstance();
                androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
                prefs.getClass();
                SubscriptionPrefs.openSubscriptionPage(activity, 0);
                return;
            default:
                SettingsFragment fragment2 = this.owner;
                // The dialog is built on the activity as its context, so nothing is shown while
                // the fragment has no activity.
                if (fragment2.getActivity() != null) {
                    ProgressDialog dialog = new ProgressDialog(fragment2.getActivity());
                    // The listener is set before show(), so it is already in place by the time the
                    // dialog can be dismissed.
                    dialog.dismissListener = new DispatchingInvoker(dialog, 0);
                    dialog.show();
                }
                return;
        }
    }
}
