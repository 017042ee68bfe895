package app.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.config.UserConfig;

public final class BoundedLongInputListener implements View.OnClickListener {
    public final SettingsFragment3 owner;

    public final EditText input;

    public BoundedLongInputListener(SettingsFragment3 fragment, EditText editText) {
        this.owner = fragment;
        this.input = editText;
    }

    @Override
    public final void onClick(View view) {
        EditText input = this.input;
        SettingsFragment3 fragment = this.owner;
        long value = fragment.parseLongInput(input);
        if (value != -1L) {
            UserConfig.getInstance(fragment.getContext()).word2PdfMinStorage = value;
            UserConfig.getInstance(fragment.getContext()).save(fragment.getContext());
            CommonCallbacks.showToast(fragment.getContext(), "oK7E59GuqIjy5fKf", "MsHzlNlP", Toast.LENGTH_SHORT);
        }
    }
}
