/* Stand-in for an obfuscated Firebase Sessions internal (its registry of session subscribers), which the SDK
   case of the merged dispatch class app.docx.ui.DispatchRunnable calls; the app's cases never reach it. */
package app.sync;

import java.util.ArrayList;
import java.util.List;

import session.SessionTask;

/** Keeps the subscribers registered for the session events. */
public final class SyncGuard {
    public final List<SessionTask> subscribers = new ArrayList<>();

    public synchronized void register(SessionTask subscriber) {
        subscribers.add(subscriber);
    }
}
