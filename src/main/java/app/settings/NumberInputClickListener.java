/*
 * Reads a whole number from an EditText when clicked and stores it in AdConfig2's
 * quickCloseInterstitialResetDebug. It then calls saveToPrefs and shows a confirmation toast.
 * Empty or unparsable input shows an error toast and stores nothing.
 */
package app.settings;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import ad.AdConfig2;
import strings.StringDecoder;
import lib.android.libbase.utils.ToastUtils;

public final class NumberInputClickListener implements View.OnClickListener {

    public final SettingsFragment2 fragment;
    public final EditText input;

    public NumberInputClickListener(SettingsFragment2 fragment, EditText input) {
        this.fragment = fragment;
        this.input = input;
    }

    @Override
    public void onClick(View v) {

        String legColorRes = this.input.getText().toString();
        // -1 marks "no value", so the store below runs only for a parsed number other than -1. For
        // example, "12" stores 12. "abc" or "99999999999" throws in parseInt, shows the error
        // toast and stores nothing. "-1" parses but is also skipped, with no error toast.
        int intValue = -1;
        if (TextUtils.isEmpty(legColorRes)) {
            ToastUtils.showToast(fragment.getContext(), 0, StringDecoder.decode("jb7S5dyl0LjF6PO9nrjz5-66", "A5GtPoPz"));
        } else {
            try {
                intValue = Integer.parseInt(legColorRes);
            } catch (Exception unused) {
                ToastUtils.showToast(fragment.getContext(), 0, StringDecoder.decode("vbi05vGv1ozJ5_aEqZX45tmusrHM5cqL", "xCu8D38d"));
            }
        }
        if (intValue != -1) {
            AdConfig2.getInstance(fragment.getContext()).quickCloseInterstitialResetDebug = intValue;
            // The field is set through the fragment's context, but saveToPrefs and the toast use
            // the clicked view's context.
            AdConfig2.getInstance(v.getContext()).saveToPrefs(v.getContext());
            CommonCallbacks.showToast(v.getContext(), "sa6H59iu1ojY5eaf", "AheKI1Pi", Toast.LENGTH_SHORT);
        }
    }
}
