/*
 * Holds a comparator-ordered task queue and a main-thread Handler. The first start() call hands a
 * ViewActionTask to a single worker thread that every instance shares, and later calls return at
 * once.
 */
package app.editor.tasks;

import android.os.Handler;
import android.os.Looper;

import app.tasks3.ViewActionTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;

public final class TaskScheduler {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static final Object lock = new Object();
    public static volatile int sequence = 0;
    public final Handler mainHandler;

    public final PriorityBlockingQueue<PriorityTask> taskQueue;
    public volatile boolean running = false;
    public volatile boolean started = false;

    public TaskScheduler() {
        // The initial capacity is 10. The queue is unbounded, so it grows past that.
        this.taskQueue = new PriorityBlockingQueue<>(10, new SortComparator(0));
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public final void start() {
        if (started) return;
        // Each start takes a fresh sequence number and wakes any waiters on the shared lock before
        // the flags are set.
        int id = ++sequence;
        synchronized (lock) {
            lock.notifyAll();
        }
        running = true;
        started = true;
        executor.execute(new ViewActionTask(this, id, 2));
    }
}
