/*
 * SubscriptionDialog action listener whose onAction does nothing when it is invoked.
 */
package app.settings;

import app.dialog.SubscriptionDialog;

public final class NoOpCallback implements SubscriptionDialog.ActionListener {
    @Override
    public void onAction() {
    }
}
