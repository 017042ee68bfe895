/*
 * On click, reads a long from the given EditText through the owning fragment, stores it as
 * AdConfig2's banner ad interval, calls saveToPrefs and shows a toast.
 */
package app.settings;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import ad.AdConfig2;

public final class EditTextSaveClickListener
implements View.OnClickListener {

    public final EditText editText;
    public final SettingsFragment2 owner;

    public EditTextSaveClickListener(SettingsFragment2 fragment, EditText editText) {
        this.owner = fragment;
        this.editText = editText;
    }

    @Override 
    public final void onClick(View view) {
        long value = owner.readLongField(editText);
        // A result of -1 is treated as no value: nothing is stored, saved or toasted, so -1 itself
        // can never be set as the interval here.
        if (value != -1L) {
            Context context = owner.getContext();
            AdConfig2.getInstance(context).bannerAdIntervalTime = value;

            context = owner.getContext();
            AdConfig2.getInstance(context).saveToPrefs(context);

            context = owner.getContext();
            CommonCallbacks.showToast(context, "uq745_WupIjy5fKf", "oqRFHBwB", Toast.LENGTH_SHORT);
        }
    }
}
