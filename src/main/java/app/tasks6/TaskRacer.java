package app.tasks6;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;


/**
 * Helpers for composing competing/racing Android Tasks.
 */
public final class TaskRacer {
    public static final Executor directExecutor = Runnable::run;

    /** Returns a task with the result of whichever source finishes first. */
    public static Task<Object> firstOf(Task<Object> first, Task<Object> second) {
        CancellationTokenSource cts = new CancellationTokenSource();
        var cs = new TaskCompletionSource<Object>(cts.getToken());
        TaskResultForwarder continuation =
            new TaskResultForwarder(cs, new AtomicBoolean(false), cts);
        first.continueWithTask(directExecutor, continuation);
        second.continueWithTask(directExecutor, continuation);
        return cs.getTask();
    }
}
