/*
 * One shared registry of cancellable jobs keyed by id, where every access is synchronized on the
 * instance.
 */
package session;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Future;

/** The engine's running jobs by their id; closing the engine cancels them. */
public class SessionRegistry {
    private static final SessionRegistry INSTANCE = new SessionRegistry();
    /**
     * LinkedHashMap keeps insertion order, so cancelling all jobs cancels them oldest first.
     */
    private final Map<Long, Future<?>> jobs = new LinkedHashMap<>();

    public static SessionRegistry getInstance() {
        return INSTANCE;
    }

    /** Cancels the job with this id, or every job for -1; interrupts them when asked. */
    public synchronized void cancel(long id, boolean interrupt) {
        for (Map.Entry<Long, Future<?>> job : jobs.entrySet()) {
            // An id of -1 matches every entry, while cancel(7, false) cancels only job 7, removes
            // it and leaves the rest running.
            if (id == -1L || job.getKey() == id) {
                job.getValue().cancel(interrupt);
            }
        }
        if (id == -1L) {
            jobs.clear();
        } else {
            jobs.remove(id);
        }
    }
}
