package app.settings;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import ad.AdConfig2;

import com.facebook.ads.AdSettings;

public final class InputClickListener implements View.OnClickListener {
    public final int field;

    public final SettingsFragment2 fragment;

    public final EditText input;

    public InputClickListener(SettingsFragment2 fragment, EditText inputWidget, int switchingField) {
        this.field = switchingField;
        this.fragment = fragment;
        this.input = inputWidget;
    }

    @Override
    public final void onClick(View view) {
        switch (this.field) {
            case 0: {
                EditText input = this.input;
                SettingsFragment2 fragment = this.fragment;
                long seconds = fragment.readLongField(input);
                if (seconds != -1L) {
                    // seconds to milliseconds
                    AdConfig2.getInstance(fragment.getContext()).openBackOpenAdIntervalTime = seconds * 1000L;
                    AdConfig2.getInstance(fragment.getContext()).saveToPrefs(fragment.getContext());
                    CommonCallbacks.showToast(fragment.getContext(), "sa6H59iu1ojY5eaf", "uPlZlujJ", Toast.LENGTH_SHORT);
                }
                return;
            }
            default: {
                Fragment fragment = this.fragment;
                String deviceId = this.input.getText().toString();
                if (!TextUtils.isEmpty(deviceId)) {
                    AdConfig2.getInstance(fragment.getContext()).debugMetaDeviceId = deviceId;
                    AdConfig2.getInstance(fragment.getContext()).saveToPrefs(fragment.getContext());
                    AdSettings.addTestDevice(deviceId);
                    CommonCallbacks.showToast(fragment.getContext(), "ja7_5-Su0ojY5fqf", "5HA42mqJ", Toast.LENGTH_SHORT);
                }
                return;
            }
        }
    }
}
