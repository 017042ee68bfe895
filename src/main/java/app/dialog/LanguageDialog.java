package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import analytics.Tracker;
import app.config.AppConfig;
import app.config.FileListManager;
import app.notify.BadgeNotifier;
import app.referrer.CampaignParser;
import app.ui.dialog.BaseBottomSheetDialog;
import app.util.LocaleUtils;
import strings.StringDecoder;
import app.verify.Verifier;
import lib.android.libbase.utils.ThrottledClickListener;

import word.office.pelrevik.document.docx.reader.MainActivity;
import word.office.pelrevik.document.docx.reader.MainLaunchActivity;
import word.office.pelrevik.document.docx.reader.ui.helper.language.LanguageSingleAdapter;

public final class LanguageDialog extends BaseBottomSheetDialog {
    public String languageCode;
    public final ArrayList<String> languages;
    public final MainActivity.LanguageCallback callback;

    public LanguageDialog(MainActivity activity, String languageCode, ArrayList<String> languages, MainActivity.LanguageCallback callback) {
        super(activity);


        setCanceledOnTouchOutside(true);
        setCancelable(true);
        this.languageCode = languageCode;
        this.languages = languages;
        this.callback = callback;


        initialize();
    }

    @Override
    public final int getLayoutId() {
        return 2131624036;
    }

    @Override
    public final void beforeInflate() {
    }

    @Override
    public final void afterInflate() {
        setCanceledOnTouchOutside(true);
        this.expandFully = false;

        Context contextApplyTheme = getContext();
        if (contextApplyTheme != null) {
            Verifier.verify(contextApplyTheme);
            java.util.Objects.requireNonNull(contextApplyTheme);
        }

        Context context = getContext();
        if (context != null) {
            ListView listView = (ListView) findViewById(2131427803);

            LanguageSingleAdapter languageSingleAdapter = new LanguageSingleAdapter(context, this.languageCode, this.languages);


            languageSingleAdapter.setOnListener(new LanguageSelectHolder(this));

            listView.setAdapter(languageSingleAdapter);

            View viewById2 = findViewById(2131427791);
            if (viewById2 != null) {
                viewById2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        LanguageDialog.this.dismiss();
                    }
                });
            }


            ((TextView) findViewById(2131427755)).setOnClickListener(new ThrottledClickListener() {
                @Override
                public final void onThrottledClick(View view) {
                    LanguageDialog languageDialog = LanguageDialog.this;
                    MainActivity.LanguageCallback callback = languageDialog.callback;
                    if (callback != null) {
                        String languageCode = languageDialog.languageCode;
                        Tracker.logHelpEvent(callback.activity, StringDecoder.decode("", ""));
                        AppConfig.getInstance(callback.activity).languageKey = languageCode;
                        AppConfig.getInstance(callback.activity).saveConfig(callback.activity);
                        LocaleUtils.saveLanguage(callback.activity, languageCode);
                        CampaignParser.restricted = true;
                        BadgeNotifier.skipNext = true;
                        FileListManager.getInstance(callback.activity).setPaused(true);
                        Intent intent = new Intent(callback.activity, MainLaunchActivity.class);
                        try {
                            callback.activity.startActivity(intent);
                            callback.activity.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }
}
