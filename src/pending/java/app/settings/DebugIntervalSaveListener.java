package app.settings;

import android.view.View;
import android.widget.EditText;

import ad.AdConfig2;

/** Saves the debug panel's interval field to AdConfig2.quickCloseInterstitialResetDebug. */
public final class DebugIntervalSaveListener implements View.OnClickListener {
    public final SettingsFragment2 fragment;
    public final EditText input;

    public DebugIntervalSaveListener(SettingsFragment2 fragment, EditText input) {
        this.fragment = fragment;
        this.input = input;
    }

    @Override
    public void onClick(View view) {
        long value = fragment.readLongField(input);
        if (value != -1L) {
            AdConfig2.getInstance(fragment.getContext()).quickCloseInterstitialResetDebug = (int) value;
            AdConfig2.getInstance(fragment.getContext()).saveToPrefs(fragment.getContext());
        }
    }
}
