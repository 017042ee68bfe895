/*
 * Turns a checkbox toggle into a saved debug setting, with mode choosing the setting. Mode 0
 * writes the checked state to AppConfig's debugAdNewUser and calls saveConfig. Mode 1 writes it to
 * AdConfig2's isOpenAdBadMenOpen, calls saveToPrefs and shows a confirmation toast. Any other mode
 * takes the default branch. target must be of the type its mode casts to, or the cast throws
 * ClassCastException.
 */
package app.settings;

import android.widget.CompoundButton;
import android.widget.Toast;

import ad.AdConfig2;
import app.config.AppConfig;

import com.google.android.material.chip.Chip;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Holds a SettingsFragment2 for modes 0 and 1 and a Chip for any other mode. Each branch casts
     * it to the type it expects.
     */
    public final Object target;
    public final int mode;

    public CheckChangeListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        switch (mode) {
            case 0: {
                // The fragment supplies the Context for both the AppConfig lookup and the save.
                SettingsFragment2 f = (SettingsFragment2) target;
                AppConfig.getInstance(f.getContext()).debugAdNewUser = isChecked;
                AppConfig.getInstance(f.getContext()).saveConfig(f.getContext());
                break;
            }
            case 1: {
                SettingsFragment2 f = (SettingsFragment2) target;
                AdConfig2.getInstance(f.getContext()).isOpenAdBadMenOpen = isChecked;
                AdConfig2.getInstance(f.getContext()).saveToPrefs(f.getContext());
                // The toast text is built by CommonCallbacks from the two encoded strings. It is
                // shown only after saveToPrefs returns.
                CommonCallbacks.showToast(f.getContext(), "sa6H59iu1ojY5eaf", "TbMxjy4X", Toast.LENGTH_SHORT);
                break;
            }
            default: {
                // A chip's group and its own listener hear of the change through Material's Chip,
                // whose internal listeners are not reachable from here.
                Chip chip = (Chip) target;
                break;
            }
        }
    }
}
