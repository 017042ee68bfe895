package app.settings;

import android.widget.CompoundButton;

import ad.AdConfig2;
import app.config.AppConfig;
import checkable.ChipAdapter;
import checkable.ChipCheckable;

import com.google.android.material.chip.Chip;

/**
 * One listener class for several switches, chosen by mode: 0 and 1 cast target to
 * SettingsFragment2, any other value casts it to Chip.
 */
public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final Object target;
    public final int mode;

    public CheckChangeListener(Object t, int m) {
        this.target = t;
        this.mode = m;
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean z) {
        switch (mode) {
            case 0: {
                SettingsFragment2 f = (SettingsFragment2) target;
                // Each change is saved to config right away.
                AppConfig.getInstance(f.getContext()).debugAdNewUser = z;
                AppConfig.getInstance(f.getContext()).saveConfig(f.getContext());
                break;
            }
            case 1: {
                SettingsFragment2 f = (SettingsFragment2) target;
                AdConfig2.getInstance(f.getContext()).isOpenAdBadMenOpen = z;
                AdConfig2.getInstance(f.getContext()).saveToPrefs(f.getContext());
                CommonCallbacks.showToast(f.getContext(), "sa6H59iu1ojY5eaf", "TbMxjy4X", 0);
                break;
            }
            default: {
                Chip chip = (Chip) target;
                // Updates the chip group's selection first, then forwards the change to the chip's
                // own listener.
                ChipCheckable.ChipGroupHolder<Chip> chipGroupHolder = chip.j;
                if (chipGroupHolder != null) {
                    ChipAdapter e = (ChipAdapter) chipGroupHolder;
                    boolean check;
                    if (z) {
                        check = e.group.check(chip);
                    } else {
                        // Passes selectionRequired, so the group can refuse to uncheck its last
                        // selected chip.
                        check = e.group.uncheck(chip, e.group.selectionRequired);
                    }
                    // Notifies the group only when its selection actually changed.
                    if (check) {
                        e.group.notifyCheckedChanged();
                    }
                }
                CompoundButton.OnCheckedChangeListener listener = chip.i;
                if (listener != null) {
                    listener.onCheckedChanged(view, z);
                }
                break;
            }
        }
    }
}
