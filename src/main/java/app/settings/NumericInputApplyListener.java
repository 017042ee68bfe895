/*
 * Click handler that reads a long from its EditText through SettingsFragment2.readLongField,
 * stores it as AdConfig2.splashIntervalTime, persists AdConfig2 and shows a confirmation toast.
 */
package app.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import ad.AdConfig2;

public final class NumericInputApplyListener implements View.OnClickListener {
    public final SettingsFragment2 fragment;

    public final EditText input;

    public NumericInputApplyListener(SettingsFragment2 fragment, EditText input) {
        this.fragment = fragment;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        long timeMs = fragment.readLongField(input);
        // A result of -1 is treated as rejected input, and the click ends with nothing saved and
        // no toast shown.
        if (timeMs == -1L) {
            return;
        }
        AdConfig2.getInstance(fragment.getContext()).splashIntervalTime = timeMs;
        AdConfig2.getInstance(fragment.getContext()).saveToPrefs(fragment.getContext());
        CommonCallbacks.showToast(fragment.getContext(), "ja7_5-Su0ojY5fqf", "bnD4n5ED", Toast.LENGTH_SHORT);
    }
}
