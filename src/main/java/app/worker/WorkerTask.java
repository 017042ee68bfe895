/*
 * run calls the wrapped Runnable on the calling thread. Only start creates a new thread, named
 * worker-task, to run it.
 */
package app.worker;

/** A piece of work that runs on a thread of its own once started. */
public class WorkerTask implements Runnable {
    private final Runnable work;

    public WorkerTask(Runnable work) {
        this.work = work;
    }

    @Override
    public void run() {
        work.run();
    }

    /** Starts the task on a new thread. */
    public static void start(WorkerTask task) {
        // Every call makes a fresh thread, and nothing limits how many run at once.
        new Thread(task, "worker-task").start();
    }
}
