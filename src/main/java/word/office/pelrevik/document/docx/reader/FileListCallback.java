package word.office.pelrevik.document.docx.reader;

import android.view.View;

import analytics.Tracker;
import app.listener.FileTaskListener;
import strings.StringDecoder;
import text.TextFormatter;
import app.util3.AppHelper;

import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;

public final class FileListCallback implements FileTaskListener {
    public final MainActivity activity;

    public FileListCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onStart() {
        MainActivity mainActivity = this.activity;
        int deleteOrigin = mainActivity.deleteOrigin;
        if (deleteOrigin == 0) {
            String action = StringDecoder.decode("", "");
            Tracker.logPageEvent(mainActivity, mainActivity.currentPage, action);
        } else if (deleteOrigin == 1) {
            Tracker.logHomeEvent(mainActivity, StringDecoder.decode("", ""));
        }
    }

    @Override
    public final void onFileReady(final DocxFileInfo docxFileInfo) {
        Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                FileListCallback.this.activity.onFileProcessed(docxFileInfo);
                MainActivity mainActivity = FileListCallback.this.activity;
                int allSize = mainActivity.fileManager.allFiles.size();
                boolean nightMode = AppHelper.isNightMode(mainActivity);
                if (allSize > 0) {
                    mainActivity.countText.setText(mainActivity.getString(2131952602, TextFormatter.join(allSize, "")));
                    mainActivity.firstActionIcon.setImageResource(2131231353);
                    mainActivity.firstActionText.setTextColor(mainActivity.getColor(nightMode ? 2131099892 : 2131099810));
                    mainActivity.secondActionIcon.setImageResource(2131231370);
                    mainActivity.secondActionText.setTextColor(mainActivity.getColor(nightMode ? 2131099892 : 2131099810));
                    if (mainActivity.listMode == 2) {
                        mainActivity.thirdActionLayout.setVisibility(View.VISIBLE);
                        mainActivity.thirdActionIcon.setImageResource(2131231364);
                        mainActivity.thirdActionText.setTextColor(mainActivity.getColor(nightMode ? 2131099892 : 2131099810));
                        mainActivity.actionBarLayout.setBackgroundResource(2131231008);
                        return;
                    }
                    mainActivity.thirdActionLayout.setVisibility(View.GONE);
                    mainActivity.actionBarLayout.setBackgroundResource(2131231009);
                    return;
                }
                mainActivity.countText.setText(mainActivity.getString(2131952602, StringDecoder.decode("", "")));
                mainActivity.selectIcon.setImageResource(2131231379);
                mainActivity.firstActionIcon.setImageResource(2131231352);
                mainActivity.firstActionText.setTextColor(mainActivity.getColor(2131099847));
                mainActivity.secondActionIcon.setImageResource(2131231369);
                mainActivity.secondActionText.setTextColor(mainActivity.getColor(2131099847));
                if (mainActivity.listMode == 2) {
                    mainActivity.thirdActionLayout.setVisibility(View.VISIBLE);
                    mainActivity.thirdActionIcon.setImageResource(2131231363);
                    mainActivity.thirdActionText.setTextColor(mainActivity.getColor(2131099847));
                    mainActivity.actionBarLayout.setBackgroundResource(2131231008);
                    return;
                }
                mainActivity.thirdActionLayout.setVisibility(View.GONE);
                mainActivity.actionBarLayout.setBackgroundResource(2131231009);
            }
        };
        this.activity.runOnUiThread(runnable);
    }
}
