/*
 * Callback that calls SettingsFragment.runAfterBillingCheck on its fragment with mode argument 1,
 * while ClearCacheTask uses 0.
 */
package app.settings;

import app.common.SimpleCallback;

public final class ReloadTask extends SimpleCallback {
    public final SettingsFragment owner;

    public ReloadTask(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        SettingsFragment.runAfterBillingCheck(owner, 1);
    }
}
