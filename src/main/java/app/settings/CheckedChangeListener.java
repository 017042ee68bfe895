/*
 * Copies a compound button's checked state into AppConfig's enableDebugOrderSwitch flag, then
 * calls saveConfig with the owning fragment's context.
 */
package app.settings;

import android.content.Context;
import android.widget.CompoundButton;

import app.config.AppConfig;

public final class CheckedChangeListener
implements CompoundButton.OnCheckedChangeListener {

    public final SettingsFragment2 owner;

    public CheckedChangeListener(SettingsFragment2 fragment) {
        this.owner = fragment;
    }

    @Override 
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Context context = owner.getContext();
        AppConfig.getInstance(context).enableDebugOrderSwitch = isChecked;

        context = owner.getContext();
        // The save comes after the assignment so that the value just set is the one handed to
        // saveConfig.
        AppConfig.getInstance(context).saveConfig(context);
    }
}
