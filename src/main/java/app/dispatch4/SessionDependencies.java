/*
 * Bundles an executor, an event store, a session event listener and a sync guard into one holder.
 * FirebaseSessionsProvider builds it in mode 0, fetching each value from its own provider.
 */
package app.dispatch4;

import app.integration.EventStore;
import app.sync.SyncGuard;

import java.util.concurrent.Executor;

public final class SessionDependencies {

    public final Executor executor;
    public final EventStore eventPublisher;
    public final SessionEventListener settingsCache;
    public final SyncGuard sessionDetails;

    public SessionDependencies(Executor executor, EventStore eventPublisher, SessionEventListener settingsCache, SyncGuard sessionDetails) {
        this.executor = executor;
        this.eventPublisher = eventPublisher;
        this.settingsCache = settingsCache;
        this.sessionDetails = sessionDetails;
    }
}
