/*
 * Wraps one target object that each callback casts to its own type. accept treats it as a
 * WPSViewerActivity and applies a font from a download error event. handle treats it as a path
 * provider and replies with the files directory path. onAttached treats it as a CrashController
 * and registers an EventDispatcher as an analytics listener. The cast is made unconditionally at
 * the start of each callback, so a callback whose expected type differs from the target's class
 * throws ClassCastException.
 */
package app.ui.dispatch;

import app.listeners2.ListenerDelegate;

import app.core.CallbackSet;
import app.core.ResponseSink;
import app.support2.AppUtils;

import com.google.firebase.analytics.connector.AnalyticsConnector;

import callback.CacheIndex;
import pelrevik.callback.ViewerHost;

import detail.DetailAdapter;

import report.PendingItem;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.I_2;

import io.flutter.plugins.pathprovider.Messages;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import lib.android.libbase.font.BaseFont;
import lib.android.libbase.font.FontDownloadErrorEvent;
import lib.android.wps.viewer.BaseViewerActivity;
import lib.android.wps.viewer.dialog.WpsEditMoreSheetView;

import word.office.pelrevik.document.docx.reader.ui.viewer.wps.WPSViewerActivity;
import word.office.pelrevik.document.docx.reader.util.extension.ValueCollector;

/**
 * target 的实际类型取决于被调用的回调
 */
public final class ReportHandler implements ViewerHost.Callback, CallbackSet.ErrorCallback, ValueCollector {
    public final Object target;

    public ReportHandler(Object target) {
        this.target = target;
    }

    @Override
    public void accept(Object obj) {
        // A null event, or one without a font, leaves the edit sheet untouched, as does a sheet
        // that is not showing.
        FontDownloadErrorEvent fontDownloadErrorEvent = (FontDownloadErrorEvent) obj;
        int sharedState = WPSViewerActivity.sharedState;
        BaseViewerActivity baseViewerActivity = (WPSViewerActivity) this.target;
        if (fontDownloadErrorEvent != null) {
            BaseFont baseFont = fontDownloadErrorEvent.getFont();
            if (baseFont != null) {
                WpsEditMoreSheetView view = baseViewerActivity.editMoreSheetView;
                if (view != null) {
                    view.updateSelectedFont(baseFont);
                }
            }
        }
    }

    @Override
    public void handle(Object obj, ResponseSink responseSink) {
        io.flutter.plugins.pathprovider.a_2 pathProvider = (io.flutter.plugins.pathprovider.a_2) this.target;
        ArrayList<Object> list = new ArrayList<>();
        try {
            Context context = pathProvider.a_5;
            File filesDir = context.getFilesDir();
            // If getFilesDir returns null, the path is built as the data directory plus "files";
            // either way the path is the list's only entry.
            list.add(0, (filesDir == null ? new File(context.getDataDir().getPath(), "files") : filesDir).getPath());
        } catch (Throwable e) {
            // Any throwable replaces the list with the result of Messages.a(e), so the sink is
            // sent exactly one list on both paths.
            list = Messages.a(e);
        }
        responseSink.send(list);
    }

    @Override
    public void onAttached(CacheIndex cacheIndex) {
        CrashController crashController = (CrashController) this.target;
        Log.isLoggable("FirebaseCrashlytics", 3);
        AnalyticsConnector measurementApi = (AnalyticsConnector) cacheIndex.get();
        ListenerDelegate listenerDelegate = new ListenerDelegate(measurementApi);
        EventDispatcher eventDispatcher = new EventDispatcher();
        // Registration is tried under "clx" first and under "crash" only if that returns null.
        AppUtils b5 = measurementApi.registerListener("clx", eventDispatcher);
        if (b5 == null) {
            Log.isLoggable("FirebaseCrashlytics", 3);
            b5 = measurementApi.registerListener("crash", eventDispatcher);
        }
        // When neither registration succeeds, the dispatcher keeps null fields, and the
        // controller's reporter and scheduler are not assigned here.
        if (b5 != null) {
            Log.isLoggable("FirebaseCrashlytics", 3);
            DetailAdapter detailAdapter = new DetailAdapter(3);
            I_2 i_2 = new I_2(listenerDelegate, TimeUnit.MILLISECONDS);
            // Under the controller's lock, pending items are copied into the adapter in list
            // order, and the dispatcher's routes and the controller's reporter and scheduler are
            // set together, so code locking the same controller sees all four set or none.
            synchronized (crashController) {
                for (PendingItem item : (ArrayList<PendingItem>) crashController.pendingItems) {
                    detailAdapter.add(item);
                }
                eventDispatcher.second = detailAdapter;
                eventDispatcher.first = i_2;
                crashController.reporter = detailAdapter;
                crashController.scheduler = i_2;
            }
        }
    }

}
