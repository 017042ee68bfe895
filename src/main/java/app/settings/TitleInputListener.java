/*
 * Reads the EditText text as is and, unless it is empty, stores it as AdConfig2.lanBannerBgColor,
 * persists AdConfig2 and shows a confirmation toast.
 */
package app.settings;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import ad.AdConfig2;
import strings.StringDecoder;
import lib.android.libbase.utils.ToastUtils;

public final class TitleInputListener implements View.OnClickListener {
    public final SettingsFragment2 fragment;

    public final EditText input;

    public TitleInputListener(SettingsFragment2 fragment, EditText input) {
        this.fragment = fragment;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        String str = input.getText().toString();
        // Empty text shows a warning toast via ToastUtils and returns without touching AdConfig2.
        // Whitespace-only text is not empty to TextUtils.isEmpty, so it is stored unchanged, with
        // no trimming or format check.
        if (TextUtils.isEmpty(str)) {
            ToastUtils.showToast(fragment.getContext(), Toast.LENGTH_SHORT, StringDecoder.decode("jb7S5dyl0LjF6PO9nrjz5-66", "SONbxlmS"));
            return;
        }
        AdConfig2.getInstance(fragment.getContext()).lanBannerBgColor = str;
        AdConfig2.getInstance(fragment.getContext()).saveToPrefs(fragment.getContext());
        CommonCallbacks.showToast(fragment.getContext(), "rK6K58euiIjy5fKf", "tqD4znQl", Toast.LENGTH_SHORT);
    }
}
