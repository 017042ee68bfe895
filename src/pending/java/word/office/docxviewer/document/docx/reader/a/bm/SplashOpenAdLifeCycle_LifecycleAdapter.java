/*
 * Forwards lifecycle start events to an ad tracker. Calls flagged as onAny are ignored, and
 * ON_START calls tracker.onStart() directly when no logger is given, or only after the logger
 * approves the call. Every other event does nothing.
 */
package word.office.docxviewer.document.docx.reader.a.bm;

import app.ads3.AdLifecycleTracker;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;

import lifecycle.CallLogger;

import strings.StringDecoder;

// Generated lifecycle adapter that forwards ON_START to the tracker.
public class SplashOpenAdLifeCycle_LifecycleAdapter implements GeneratedAdapter {

    public final AdLifecycleTracker tracker;

    public SplashOpenAdLifeCycle_LifecycleAdapter(AdLifecycleTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void a(Lifecycle.Event event, boolean onAny, CallLogger logger) {
        boolean shouldLog = logger != null;

        if (onAny) {
            return;
        }

        // With a logger present, a refused approval skips onStart() entirely.
        if (event == Lifecycle.Event.ON_START) {
            if (shouldLog) {
                if (logger.approveCall(StringDecoder.decode("", ""))) {
                    tracker.onStart();
                    return;
                }
                return;
            }
            tracker.onStart();
        }
    }
}
