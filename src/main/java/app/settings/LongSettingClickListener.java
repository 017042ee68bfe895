package app.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.config.DebugConfig;

public final class LongSettingClickListener implements View.OnClickListener {
    public final SettingsFragment3 owner;

    public final EditText input;

    public LongSettingClickListener(SettingsFragment3 fragment, EditText editText) {
        this.owner = fragment;
        this.input = editText;
    }

    @Override
    public final void onClick(View view) {
        EditText input = this.input;
        SettingsFragment3 fragment = this.owner;
        long value = fragment.parseLongInput(input);
        if (value != -1L) {
            DebugConfig.getInstance(fragment.getContext()).installMinUser = value;
            DebugConfig.getInstance(fragment.getContext()).saveConfig(fragment.getContext());
            CommonCallbacks.showToast(fragment.getContext(), "ja7_5-Su0ojY5fqf", "vYWgjr0z", Toast.LENGTH_SHORT);
        }
    }
}
