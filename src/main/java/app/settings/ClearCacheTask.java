/*
 * Callback that passes its SettingsFragment to SettingsFragment.runAfterBillingCheck with mode
 * argument 0, while ReloadTask passes 1 instead.
 */
package app.settings;

import app.common.SimpleCallback;

public final class ClearCacheTask extends SimpleCallback {
    public final SettingsFragment owner;

    public ClearCacheTask(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        SettingsFragment.runAfterBillingCheck(owner, 0);
    }
}
