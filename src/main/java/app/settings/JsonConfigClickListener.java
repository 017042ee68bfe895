/*
 * Checks that an edit field's text is a JSON object holding a non-empty value under at least one
 * of two decoded keys. If it does, the raw text is stored as the app's splash ad configuration and
 * saved. If it does not, or if the text is empty or not valid JSON, a toast reports the problem
 * and nothing is stored.
 */
package app.settings;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import org.json.JSONException;
import org.json.JSONObject;

import strings.StringDecoder;
import app.config.AppConfig;
import lib.android.libbase.utils.ToastUtils;

public final class JsonConfigClickListener implements View.OnClickListener {

    public final SettingsFragment2 fragment;
    public final AppCompatEditText editText;

    public JsonConfigClickListener(SettingsFragment2 fragment, AppCompatEditText editText) {
        this.fragment = fragment;
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        String text = this.editText.getText().toString();
        Fragment fragment = this.fragment;
        fragment.getClass();
        // getText().toString() yields a string, so this check catches only an empty field, which
        // never reaches the JSON parser.
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showToast(fragment.getContext(), 0, StringDecoder.decode("sb6q5eCl1LjF6O-9q7jy5_26", "edRwVhbc"));
            return;
        }
        try {
            JSONObject object = new JSONObject(text);
            // optString returns an empty string for a missing key, so an absent key and an empty
            // value count the same.
            String firstValue = object.optString(StringDecoder.decode("D3UqbABk", "pQiFA946"));
            String secondValue = object.optString(StringDecoder.decode("FnBSbgdk", "yiy7FlcF"));
            if (TextUtils.isEmpty(firstValue) && TextUtils.isEmpty(secondValue)) {
                ToastUtils.showToast(fragment.getContext(), 0, StringDecoder.decode("sb6q5eCl1YbN5cK5p6bJ6NOzsLDm5diFi5DtZjdsFUE947mBCnBVbglkiYX55PCA", "wbjrnFBy"));
            } else {
                // The whole input text is stored, not just the two values read, so any other keys
                // in the object are kept.
                AppConfig.getInstance(fragment.getContext()).splashAdConfig = text;
                AppConfig.getInstance(fragment.getContext()).saveConfig(fragment.getContext());
            }
        } catch (JSONException e) {
            ToastUtils.showToast(fragment.getContext(), 0, StringDecoder.decode("0qD25c2PsJT76Nev0a_z5pOApJ_16P-Tn4Wl", "AC4JqY2g"));
        }
    }
}
