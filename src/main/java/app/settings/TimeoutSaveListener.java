/*
 * Saves a timeout that the user types in seconds into AdConfig2.userSubscriptionInfoIntervalTime
 * as milliseconds, then persists it and shows a short toast.
 */
package app.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import ad.AdConfig2;

public final class TimeoutSaveListener implements View.OnClickListener {
      public final SettingsFragment3 owner;
      public final EditText input;

      public TimeoutSaveListener(SettingsFragment3 owner, EditText input) {
         this.owner = owner;
         this.input = input;
      }

      
      @Override
     public final void onClick(View v) {     EditText inputView = this.input;
         SettingsFragment3 fragment = this.owner;
         long timeout = fragment.parseLongInput(inputView);
         // A result of -1 from parseLongInput means rejected input, so nothing is written.
         // Otherwise seconds are converted to milliseconds, so 30 is stored as 30000.
         if (timeout != -1L) {
         AdConfig2.getInstance(fragment.getContext()).userSubscriptionInfoIntervalTime = timeout * 1000L;
                     AdConfig2.getInstance(fragment.getContext()).saveToPrefs(fragment.getContext());
                     CommonCallbacks.showToast(fragment.getContext(), "mK7N5_qukYjy5fKf", "MIpsGwpH", Toast.LENGTH_SHORT);
                 }
}

}
