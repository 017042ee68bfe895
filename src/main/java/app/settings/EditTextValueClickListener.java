/*
 * Serves two ad settings fields with one click listener class. The mode fixed at construction
 * decides whether the number read from the EditText goes to the open-ad or the reward-ad load
 * expiry time in AdConfig2. Either way the value is read through the owning fragment, stored,
 * saved with saveToPrefs and confirmed by a toast.
 */
package app.settings;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import ad.AdConfig2;

public final class EditTextValueClickListener
implements View.OnClickListener {

    /**
     * Any non-zero value selects the open-ad field and zero selects the reward-ad field, so 1, 2
     * and -5 all behave the same.
     */
    public final int mode;
    public final SettingsFragment2 owner;
    public final EditText editText;

    public EditTextValueClickListener(SettingsFragment2 fragment, EditText editText, int mode) {
        this.mode = mode;
        this.owner = fragment;
        this.editText = editText;
    }

    @Override 
    public final void onClick(View view) {
        if ((mode) != 0) {
            long value = owner.readLongField(editText);

            // A -1 from readLongField is skipped: the config and prefs are left untouched and no
            // toast appears, and the same check guards the reward branch.
            if (value != -1L) {
                Context context = owner.getContext();
                AdConfig2 config = AdConfig2.getInstance(context);
                config.openAdLoadExpiredTime = value;

                context = owner.getContext();
                AdConfig2.getInstance(context).saveToPrefs(context);

                context = owner.getContext();
                CommonCallbacks.showToast(context, "sa6H59iu1ojY5eaf", "1zAhzut3", Toast.LENGTH_SHORT);
            }
        } else {
            long value = owner.readLongField(editText);

            if (value != -1L) {
                Context context = owner.getContext();
                AdConfig2 config = AdConfig2.getInstance(context);
                config.rewardAdLoadExpiredTime = value;

                context = owner.getContext();
                AdConfig2.getInstance(context).saveToPrefs(context);

                context = owner.getContext();
                CommonCallbacks.showToast(context, "ja7_5-Su0ojY5fqf", "KlHZDaFk", Toast.LENGTH_SHORT);
            }
        }
    }
}
