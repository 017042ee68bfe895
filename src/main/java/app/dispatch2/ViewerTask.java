package app.dispatch2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import strings.StringDecoder;
import app.config.EventConfig;
import app.config.UserConfig;
import app.docx.ui.DocxListFragment;
import helper.PathUtils;
import app.log.LogUtil;
import app.util.FullscreenHelperKt;
import debug.DebugLogger;
import analytics.Tracker;

import com.google.android.play.core.assetpacks.l0_2;
import com.google.android.spw.system.beans.pagelist.APageListView;
import com.google.android.spw.wp.control.PrintWord;
import com.google.android.spw.wp.control.Word;
import com.inmobi.media.W9_2;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import lib.android.pdfeditor.viewer.PDFPreviewActivity;
import lib.android.thumbnail.ThumbnailView;
import lib.android.wps.viewer.BaseViewerActivity;
import lib.android.pdfeditor.viewer.widget.FakeLoadingProgressBar;

import word.office.pelrevik.document.docx.reader.ui.viewer.wps.WPSViewerActivity;

public final class ViewerTask implements Runnable {
    public final Object target;
    public final int kind;

    public ViewerTask(Object object, int runnableKind) {
        kind = runnableKind;
        target = object;
    }

    @Override
    public final void run() {
        Object object = target;
        switch (kind) {
            default: {
                WPSViewerActivity mViewerActivity = (WPSViewerActivity) object;
                if (mViewerActivity.isAlive()) {
                    mViewerActivity.overlayContainer.setVisibility(View.VISIBLE);
                }
                return;
            }
            case 8: {
                Context context = (Context) object;
                // 等于14天的时候就不统计了
                int openDay = EventConfig.getInstance(context).appOpenIntervalTime;
                if (openDay >= 14) {
                    return;
                } else {
                    long firstOpenTime = EventConfig.getInstance(context).firstOpenTime;
                    String startDate;
                    if (firstOpenTime == -1) {
                        firstOpenTime = System.currentTimeMillis();
                        EventConfig.getInstance(context).firstOpenTime = firstOpenTime;
                        EventConfig.getInstance(context).firstOpenTime24 = firstOpenTime;
                        EventConfig.getInstance(context).save(context);
                        startDate = l0_2.t(firstOpenTime);
                    } else {
                        startDate = l0_2.t(firstOpenTime);
                    }
                    long readTime = EventConfig.getInstance(context).lastOpenTime;
                    if (readTime == -1) {
                        readTime = System.currentTimeMillis();
                        EventConfig.getInstance(context).lastOpenTime = readTime;
                        EventConfig.getInstance(context).save(context);
                    } else {
                        long saveTime = System.currentTimeMillis();
                        EventConfig.getInstance(context).lastOpenTime = saveTime;
                        EventConfig.getInstance(context).save(context);
                    }
                    String saveDate = l0_2.t(readTime);
                    Date today = new Date();
                    String currentDate = l0_2.t(today.getTime());
                    int openCount = EventConfig.getInstance(context).appOpenTime;
                    String keyDate = StringDecoder.decode("", "");
                    StringDecoder.decode("", "");
                    StringDecoder.decode("", "");
                    StringDecoder.decode("", "");
                    StringDecoder.decode("", "");
                    StringDecoder.decode("", "");
                    DebugLogger.log(keyDate);
                    if (!TextUtils.equals(currentDate, saveDate)) {
                        // 当天第一次活跃
                        DateFormat df = new SimpleDateFormat(
                                "yyyy-MM-dd", Locale.getDefault());
                        int days = -1;
                        try {
                            Date first = df.parse(startDate);
                            if (first != null) {
                                Calendar now = Calendar.getInstance();
                                Calendar start = Calendar.getInstance();
                                start.setTime(first);
                                days = (int) ((now.getTimeInMillis() - start
                                        .getTimeInMillis()) / (24 * 3600 * 1000));
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        LogUtil.log("", "",
                                "", "");
                        if (days > 0 && days > openDay) {
                            if (days >= 14) {
                                if (openDay == 0) {
                                    String logName1 = StringDecoder.decode("", "");
                                    StringDecoder.decode("", "").concat("1");
                                    DebugLogger.log(logName1);

                                    StringBuilder sb = new StringBuilder();
                                    PathUtils.appendDecodedWithInt(1, "", "", sb);
                                    sb.append(StringDecoder.decode("", ""));
                                    sb.append(openCount);
                                    Tracker.logOpenEvent(context, sb.toString());
                                    // 七日
                                    String logName3 = StringDecoder.decode("", "");
                                    StringDecoder.decode("", "").concat("7");
                                    DebugLogger.log(logName3);
                                    sb = new StringBuilder();
                                    PathUtils.appendDecodedWithInt(7, "", "", sb);
                                    sb.append(StringDecoder.decode("", ""));
                                    sb.append(openCount);
                                    Tracker.logOpenEvent(context, sb.toString());
                                    // 14
                                    String logName5 = StringDecoder.decode("", "");
                                    StringDecoder.decode("", "").concat("14");
                                    DebugLogger.log(logName5);
                                    sb = new StringBuilder();
                                    PathUtils.appendDecodedWithInt(14, "", "", sb);
                                    sb.append(StringDecoder.decode("", ""));
                                    sb.append(openCount);
                                    Tracker.logOpenEvent(context, sb.toString());
                                } else if (openDay == 1) {
                                    // 七日
                                    String logName3 = StringDecoder.decode("", "");
                                    StringDecoder.decode("", "").concat("7");
                                    DebugLogger.log(logName3);

                                    StringBuilder sb = new StringBuilder();
                                    PathUtils.appendDecodedWithInt(7, "", "", sb);
                                    sb.append(StringDecoder.decode("", ""));
                                    sb.append(openCount);
                                    Tracker.logOpenEvent(context, sb.toString());
                                    // 14
                                    String logName5 = StringDecoder.decode("", "");
                                    StringDecoder.decode("", "").concat("14");
                                    DebugLogger.log(logName5);

                                    sb = new StringBuilder();
                                    PathUtils.appendDecodedWithInt(14, "", "", sb);
                                    sb.append(StringDecoder.decode("", ""));
                                    sb.append(openCount);
                                    Tracker.logOpenEvent(context, sb.toString());
                                } else if (openDay == 7) {
                                    String logName5 = StringDecoder.decode("", "");
                                    StringDecoder.decode("", "").concat("14");
                                    DebugLogger.log(logName5);

                                    StringBuilder sb = new StringBuilder();
                                    PathUtils.appendDecodedWithInt(14, "", "", sb);
                                    sb.append(StringDecoder.decode("", ""));
                                    sb.append(openCount);
                                    Tracker.logOpenEvent(context, sb.toString());
                                }
                                EventConfig.getInstance(context).appOpenIntervalTime = 14;
                                EventConfig.getInstance(context).save(context);
                            } else if (days >= 7) {
                                if (openDay == 0) {
                                    String logName1 = StringDecoder.decode("", "");
                                    StringDecoder.decode("", "").concat("1");
                                    DebugLogger.log(logName1);

                                    StringBuilder sb = new StringBuilder();
                                    PathUtils.appendDecodedWithInt(1, "", "", sb);
                                    sb.append(StringDecoder.decode("", ""));
                                    sb.append(openCount);
                                    Tracker.logOpenEvent(context, sb.toString());

                                    String logName3 = StringDecoder.decode("", "");
                                    StringDecoder.decode("", "").concat("7");
                                    DebugLogger.log(logName3);

                                    sb = new StringBuilder();
                                    PathUtils.appendDecodedWithInt(7, "", "", sb);
                                    sb.append(StringDecoder.decode("", ""));
                                    sb.append(openCount);
                                    Tracker.logOpenEvent(context, sb.toString());
                                } else if (openDay == 1) {
                                    String logName3 = StringDecoder.decode("", "");
                                    StringDecoder.decode("", "").concat("7");
                                    DebugLogger.log(logName3);

                                    StringBuilder sb = new StringBuilder();
                                    PathUtils.appendDecodedWithInt(7, "", "", sb);
                                    sb.append(StringDecoder.decode("", ""));
                                    sb.append(openCount);
                                    Tracker.logOpenEvent(context, sb.toString());
                                }
                                EventConfig.getInstance(context).appOpenIntervalTime = 7;
                                EventConfig.getInstance(context).save(context);
                            } else if (days >= 1) {
                                if (openDay == 0) {
                                    String logName1 = StringDecoder.decode("", "");
                                    StringDecoder.decode("", "").concat("1");
                                    DebugLogger.log(logName1);

                                    StringBuilder sb = new StringBuilder();
                                    PathUtils.appendDecodedWithInt(1, "", "", sb);
                                    sb.append(StringDecoder.decode("", ""));
                                    sb.append(openCount);
                                    Tracker.logOpenEvent(context, sb.toString());
                                }
                                EventConfig.getInstance(context).appOpenIntervalTime = 1;
                                EventConfig.getInstance(context).save(context);
                            }
                        }
                    }
                    if (UserConfig.getInstance(context).newFeatureOpenAppCount >= 4) {

                        long threeDayActiveTime = EventConfig.getInstance(context).firstOpenTime24;
                        LogUtil.log("", "",
                                "", "");
                        if (threeDayActiveTime != -1) {
                            long time = System.currentTimeMillis()
                                    - threeDayActiveTime;
                            if (time > 24 * 3600 * 1000) { // 一天
                                EventConfig.getInstance(context).firstOpenTime24 = -1;
                                EventConfig.getInstance(context).save(context);

                                Tracker.logOpenEvent(context,
                                        StringDecoder.decode("", "") + openCount);
                            }
                        }
                    }
                    openCount++;
                    EventConfig.getInstance(context).appOpenTime = openCount;
                    EventConfig.getInstance(context).save(context);
                }
                return;
            }
            case 7: {
                FakeLoadingProgressBar progressBar = (FakeLoadingProgressBar) object;
                progressBar.updateProgress();
                return;
            }
            case 6:
                ((Toolbar) object).showOverflowMenu();
                return;
            case 5: {
                BaseViewerActivity activity = (BaseViewerActivity) object;
                if (activity.isAlive()) {
                    View headerView = activity.topBarView;
                    RelativeLayout.LayoutParams params = null;
                    ViewGroup.LayoutParams layoutParams;
                    if (headerView != null) {
                        layoutParams = headerView.getLayoutParams();
                    } else {
                        layoutParams = null;
                    }
                    if (layoutParams instanceof RelativeLayout.LayoutParams) {
                        params = (RelativeLayout.LayoutParams) layoutParams;
                    }
                    activity.topBarBaseMargin = params != null ? params.topMargin : 0;
                }
                return;
            }
            case 4:
                ThumbnailView.refresh((ThumbnailView) object);
                return;
            case 3:
                W9_2.a((W9_2) object);
                return;
            case 2: {
                PDFPreviewActivity activity = (PDFPreviewActivity) object;
                try {
                    FullscreenHelperKt.setFullscreen(activity, false, activity.getSystemBarStyle());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 1: {
                var adapter = ((DocxListFragment) object).adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                return;
            }
            case 0: {
                Word word = (Word) object;
                if (word.getCurrentRootType() == 2) {
                    PrintWord printWord = word.getPrintWord();
                    if (printWord != null) {
                        APageListView listView = printWord.getListView();
                        if (listView != null && listView.getChildCount() == 1) {
                            listView.requestLayout();
                        }
                    }
                }
                return;
            }
        }
    }
}
