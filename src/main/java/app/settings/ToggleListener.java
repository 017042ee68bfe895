/*
 * Stores a switch state in one of two configs, chosen by the integer mode given at construction.
 * Mode 0 treats the target as SettingsFragment2, sets AppConfig.homeBannerBSwitch and saves it.
 */
package app.settings;

import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import app.config.AppConfig;
import app.config.UserConfig;

public final class ToggleListener implements CompoundButton.OnCheckedChangeListener {
     public final int mode;
     public final Fragment target;

     public ToggleListener(int mode, Fragment target) {
       this.mode = mode;
       this.target = target;
     }

     @Override
     public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {     switch (this.mode) {
         case 0: {
           // In mode 0 the target must be a SettingsFragment2, because the cast throws
           // ClassCastException for any other fragment.
           SettingsFragment2 f = (SettingsFragment2)this.target;
           AppConfig.getInstance(f.getContext()).homeBannerBSwitch = isChecked;
           AppConfig.getInstance(f.getContext()).saveConfig(f.getContext());
           break;
         }
         // Any mode other than 0 is treated as SettingsFragment and writes to UserConfig instead of
         // AppConfig.
         default: {
           SettingsFragment f = (SettingsFragment)this.target;
           // The flag is set before save is called, so the saved UserConfig already holds the new
           // state.
           UserConfig.getInstance(f.getContext()).subscriptionPageMockSubscription = isChecked;
           UserConfig.getInstance(f.getContext()).save(f.getContext());
           break;
         }
       }
}

}
