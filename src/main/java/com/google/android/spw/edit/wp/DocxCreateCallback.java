package com.google.android.spw.edit.wp;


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
import word.office.docxviewer.document.docx.reader.RecentOpenCallback;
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
        activity.creatingDocument = false;

        strings.StringDecoder.decode("", "");
        strings.StringDecoder.decode("", "");
        System.currentTimeMillis();
        strings.StringDecoder.decode("", "");
        long spendTime = System.currentTimeMillis() - recentCallback.openedAt;
        String absolutePath = docxFile != null ? docxFile.getAbsolutePath() : strings.StringDecoder.decode("", "");
        AnalyticsLogger.log(strings.StringDecoder.decode("", "") + spendTime + strings.StringDecoder.decode("", "") + absolutePath);
        if (!activity.isAlive()) {
            return;
        }
        Tracker.trackActivity(activity);
        Tracker.logEvent(activity, strings.StringDecoder.decode("", ""));
        Tracker.logEvent(activity, strings.StringDecoder.decode("", ""));
        Tracker.logEvent(activity, strings.StringDecoder.decode("", ""), strings.StringDecoder.decode("", ""));
        kotlin.Lazy<?> tracker = EventTracker.contextLazy;
        EventTracker.logEvent(strings.StringDecoder.decode("", ""));
        String path = docxFile.getAbsolutePath();
        WPSViewerActivity.openShared(recentCallback.activity, path, false, false, false, true, strings.StringDecoder.decode("", ""));
        TaskExecutors.getInstance(activity).backgroundExecutor.execute(new CallbackRunnable2(16, recentCallback, docxFile));
    }

    @Override
    public void onCreateFail(Exception e) {
        RecentOpenCallback recentCallback = (RecentOpenCallback) callback;
        MainActivity activity = recentCallback.activity;
        activity.creatingDocument = false;

        long spendTime = System.currentTimeMillis() - recentCallback.openedAt;
        AnalyticsLogger.logError(strings.StringDecoder.decode("", "") + spendTime + strings.StringDecoder.decode("", ""), (e != null ? e : new Exception(strings.StringDecoder.decode("", ""))));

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
