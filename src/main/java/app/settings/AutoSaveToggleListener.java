/*
 * Mirrors a switch into AppConfig.homeBannerOSwitch and saves the config at once, so each toggle
 * is persisted straight away with no separate save step.
 */
package app.settings;

import android.widget.CompoundButton;

import app.config.AppConfig;

public final class AutoSaveToggleListener implements CompoundButton.OnCheckedChangeListener {
      public final SettingsFragment2 owner;

      public AutoSaveToggleListener(SettingsFragment2 owner) {
         this.owner = owner;
      }

      @Override
     public final void onCheckedChanged(CompoundButton button, boolean checked) {     SettingsFragment2 fragment = this.owner;
         // The flag is written first, then saveConfig persists it; both calls fetch the instance
         // from the fragment's current context.
         AppConfig.getInstance(fragment.getContext()).homeBannerOSwitch = checked;
                 AppConfig.getInstance(fragment.getContext()).saveConfig(fragment.getContext());
}

}
