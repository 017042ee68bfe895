package app.settings;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.inmobi.media.D8_2;
import com.inmobi.media.d8_2;

import ad.AdConfig2;

import app.config.DebugConfig;

import strings.StringDecoder;

import dialogs.SearchInputDialog;

import word.office.pelrevik.document.docx.reader.ReaderApplication;
import word.office.pelrevik.document.docx.reader.billing.SubscriptionPrefs;
import word.office.pelrevik.document.docx.reader.ui.w.HomeListSubscribeEntryView;

public final class PreferenceActionClickListener implements View.OnClickListener {
    public final int field;

    public final Object owner;

    public final Object payload;

    public PreferenceActionClickListener(int switchingField, Object subject, Object clickListener) {
        this.field = switchingField;
        this.owner = subject;
        this.payload = clickListener;
    }

    @Override
    public final void onClick(View view) {
        Object payload = this.payload;
        Object owner = this.owner;
        switch (this.field) {
            case 0: {
                EditText input = (EditText) payload;
                SettingsFragment2 fragment = (SettingsFragment2) owner;
                long value = fragment.readLongField(input);
                if (value != -1L) {
                    AdConfig2.getInstance(fragment.getContext()).fullIntervalTimeO = value;
                    AdConfig2.getInstance(fragment.getContext()).saveToPrefs(fragment.getContext());
                    CommonCallbacks.showToast(fragment.getContext(), "sa6H59iu1ojY5eaf", "TvFuUXOZ", Toast.LENGTH_SHORT);
                }
                return;
            }
            case 1: {
                EditText input = (EditText) payload;
                SettingsFragment3 fragment = (SettingsFragment3) owner;
                int value = fragment.parseIntInput(input);
                if (value != -1) {
                    DebugConfig.getInstance(fragment.getContext()).pdfCreateMinProgressShowMs = value;
                    DebugConfig.getInstance(fragment.getContext()).saveConfig(fragment.getContext());
                    CommonCallbacks.showToast(fragment.getContext(), "ja7_5-Su0ojY5fqf", "BXsv5DqJ", Toast.LENGTH_SHORT);
                }
                return;
            }
            case 2: {
                Fragment fragment = (SettingsFragment) owner;
                String text = ((EditText) payload).getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    try {
                        int parseInt = Integer.parseInt(text);
                        if (parseInt >= 0) {
                            SubscriptionPrefs.getInstance();
                            SharedPreferences.Editor editor = ReaderApplication.getAppContext()
                                    .getSharedPreferences(SubscriptionPrefs.prefsName, 0).edit();
                            editor.putInt(StringDecoder.decode("", ""),
                                    parseInt);
                            editor.apply();
                            Toast.makeText(fragment.getContext(), StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
            case 3: {
                int entryType = HomeListSubscribeEntryView.ENTRY_TYPE;
                HomeListSubscribeEntryView entryView = (HomeListSubscribeEntryView) owner;
                if (!entryView.isFastClick()) {
                    entryView.logEvent(StringDecoder.decode("", ""), (String) payload);
                    entryView.setVisibility(View.GONE);
                    entryView.dividerView.setVisibility(View.GONE);
                    entryView.shown = false;
                    SubscriptionPrefs.getInstance();
                    SubscriptionPrefs.recordPopupShown();
                }
                return;
            }
            case 4:
                D8_2.a((D8_2) owner, (d8_2) payload, view);
                return;
            default: {
                TextView inputText = ((SearchInputDialog) owner).inputText;
                if (inputText != null) {
                    inputText.setText("");
                }
                ((AppCompatImageView) payload).setVisibility(View.GONE);
                return;
            }
        }
    }
}
