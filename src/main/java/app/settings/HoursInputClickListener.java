package app.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.config.UserConfig;

public final class HoursInputClickListener implements View.OnClickListener {
    public final SettingsFragment3 owner;

    public final EditText input;

    public HoursInputClickListener(SettingsFragment3 fragment, EditText editText) {
        this.owner = fragment;
        this.input = editText;
    }

    @Override
    public final void onClick(View view) {
        EditText input = this.input;
        SettingsFragment3 fragment = this.owner;
        long hours = fragment.parseLongInput(input);
        if (hours != -1L) {
            // hours to milliseconds
            UserConfig.getInstance(fragment.getContext()).lanShowIntervalTime = hours * 3600000L;
            UserConfig.getInstance(fragment.getContext()).save(fragment.getContext());
            CommonCallbacks.showToast(fragment.getContext(), "o67S5_Wuq4jy5fKf", "nMKlHMIc", Toast.LENGTH_SHORT);
        }
    }
}
