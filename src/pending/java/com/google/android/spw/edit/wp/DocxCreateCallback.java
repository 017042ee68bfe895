package com.google.android.spw.edit.wp;

import app.docx.util.AnalyticsTracker;

import app.edit.WordDocumentHost;

import app.file.TaskExecutors;

import android.graphics.drawable.Drawable;
import android.view.View;

import logging.AnalyticsLogger;

import com.google.android.spw.edit.wp.util.DocxCreateUtil;

import app.dispatch2.CallbackRunnable2;

import analytics.EventTracker;

import analytics.Tracker;

import java.io.File;

import word.office.pelrevik.document.docx.reader.MainActivity;
import word.office.pelrevik.document.docx.reader.RecentOpenCallback;
import word.office.pelrevik.document.docx.reader.ui.viewer.wps.WPSViewerActivity;

public final class DocxCreateCallback implements DocxCreateUtil.Callback {
    private final WordDocumentHost.CreateDocxCallback callback;

    public DocxCreateCallback(WordDocumentHost.CreateDocxCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreateSuccess(File docxFile) {
        RecentOpenCallback recentCallback = (RecentOpenCallback) callback;
        MainActivity activity = recentCallback.activity;
        activity.isCreatingDocx = false;

        decoder.StringDecoder.decode("", "");
        decoder.StringDecoder.decode("", "");
        System.currentTimeMillis();
        decoder.StringDecoder.decode("", "");
        long spendTime = System.currentTimeMillis() - recentCallback.startTime;
        String absolutePath = docxFile != null ? docxFile.getAbsolutePath() : decoder.StringDecoder.decode("", "");
        AnalyticsLogger.log(decoder.StringDecoder.decode("", "") + spendTime + decoder.StringDecoder.decode("", "") + absolutePath);
        if (!activity.isAlive()) {
            return;
        }
        Tracker.trackActivity(activity);
        Tracker.logEvent(activity, decoder.StringDecoder.decode("", ""));
        Tracker.logEvent(activity, decoder.StringDecoder.decode("", ""));
        Tracker.logEventValue(activity, decoder.StringDecoder.decode("", ""), decoder.StringDecoder.decode("", ""));
        AnalyticsTracker tracker = EventTracker.contextLazy;
        EventTracker.logEvent(decoder.StringDecoder.decode("", ""));
        String path = docxFile.getAbsolutePath();
        WPSViewerActivity.launch(recentCallback.activity, path, false, false, false, true, decoder.StringDecoder.decode("", ""));
        TaskExecutors.getInstance(activity).backgroundExecutor.execute(new CallbackRunnable2(16, recentCallback, docxFile));
    }

    @Override
    public void onCreateFail(Exception e) {
        RecentOpenCallback recentCallback = (RecentOpenCallback) callback;
        MainActivity activity = recentCallback.activity;
        activity.isCreatingDocx = false;

        long spendTime = System.currentTimeMillis() - recentCallback.startTime;
        AnalyticsLogger.logError(decoder.StringDecoder.decode("", "") + spendTime + decoder.StringDecoder.decode("", ""), (e != null ? e : new Exception(decoder.StringDecoder.decode("", ""))));

        if (!activity.isAlive()) {
            return;
        }

        String string = activity.getResources().getString(2131951800);
        Drawable errorDrawable = androidx.core.content.ContextCompat.getDrawable(activity, 2131231891);
        View anchorView = activity.bottomBar;
        int yOffset = anchorView.getHeight() + activity.getResources().getDimensionPixelSize(2131165917);
        lib.android.libbase.utils.ToastUtils.showCustomToast(recentCallback.activity, string, errorDrawable, null, yOffset, false);
    }
}
