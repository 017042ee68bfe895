package app.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.config.DebugConfig;

public final class IntInputClickListener implements View.OnClickListener {
    public final SettingsFragment3 owner;

    public final EditText input;

    public IntInputClickListener(SettingsFragment3 fragment, EditText editText) {
        this.owner = fragment;
        this.input = editText;
    }

    @Override
    public final void onClick(View view) {
        EditText input = this.input;
        SettingsFragment3 fragment = this.owner;
        int value = (int) fragment.parseLongInput(input);
        if (value != -1) {
            DebugConfig config = DebugConfig.getInstance(fragment.getActivity());
            config.firstScanMediaStoreMinTime = value;
            config.saveConfig(fragment.getActivity());
            CommonCallbacks.showToast(fragment.getContext(), "ja7_5-Su0ojY5fqf", "sZKJ70oV", Toast.LENGTH_SHORT);
        }
    }
}
