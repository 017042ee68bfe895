/*
 * Holds crash-report state that starts with default reporter and scheduler objects. The
 * constructor registers a ReportHandler with the load task, and its onAttached later copies
 * pendingItems into a new reporter and swaps both fields while locking this controller.
 */
package app.ui.dispatch;

import loader.LoadTask;

import com.google.firebase.analytics.connector.AnalyticsConnector;

import app.callbacks3.BundleListener;
import app.util4.AdConfigReset;

import pelrevik.callback.ViewerHost;

import report.DefaultReporter;
import report.Reporter;

import java.util.ArrayList;

public final class CrashController {
    public final ArrayList pendingItems;
    /**
     * Volatile, so a swap made in onAttached is visible to threads that read these fields without
     * locking.
     */
    public volatile Reporter reporter;
    public volatile BundleListener scheduler;

    /**
     * Starts with a default reporter and scheduler, which ReportHandler may replace later. The
     * argument must also be a LoadTask.
     */
    public CrashController(ViewerHost<AnalyticsConnector> cacheIndexCache) {
        DefaultReporter defaultReporter = new DefaultReporter();
        AdConfigReset adConfigReset = new AdConfigReset();
        this.reporter = defaultReporter;
        this.pendingItems = new ArrayList<>();
        this.scheduler = adConfigReset;
        ReportHandler listener = new ReportHandler(this);
        ((LoadTask) cacheIndexCache).addCallback(listener);
    }
}
