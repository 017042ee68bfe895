/*
 * Saves the whMax debug setting: on click it parses the field through the fragment's
 * parseIntInput, checks the range, stores the value in DebugConfig, saves, and shows a toast.
 */
package app.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.config.DebugConfig;

public final class SettingsInputClickListener implements View.OnClickListener {
    public final SettingsFragment3 fragment;
    public final EditText input;

    public SettingsInputClickListener(SettingsFragment3 fragment, EditText input) {
        this.fragment = fragment;
        this.input = input;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        EditText input = this.input;
        SettingsFragment3 fragment = this.fragment;
        int parsed = fragment.parseIntInput(input);
        // Accepts only 2 to 9999: "1" and "10000" are rejected and "2" is saved. An empty or
        // malformed entry gives -1 and shows the parse toast and then this range toast.
        if (parsed <= 1 || parsed >= 10000) {
            CommonCallbacks.showToast(fragment.getContext(), "ob_N6de7n5zKMVUxCTB0MNS5yenHtA==", "TQDHvzv3", Toast.LENGTH_SHORT);
            return;
        }
        DebugConfig.getInstance(fragment.getContext()).whMax = parsed;
        DebugConfig.getInstance(fragment.getContext()).saveConfig(fragment.getContext());
        CommonCallbacks.showToast(fragment.getContext(), "ja7_5-Su0ojY5fqf", "E05M8NAr", Toast.LENGTH_SHORT);
    }
}
