package app.tasks6;

import androidx.privacysandbox.ads.adservices.measurement.h_2;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.atomic.AtomicBoolean;

import app.taskimpl.Task2;

/**
 * Helpers for composing competing/racing Android Tasks.
 */
public final class TaskRacer {
    public static final h_2 directExecutor = new h_2();

    /** Returns a task with the result of whichever source finishes first. */
    public static Task2 firstOf(Task first, Task second) {
        CancellationTokenSource cts = new CancellationTokenSource();
        var cs = new TaskCompletionSource<Object>(cts.a);
        TaskResultForwarder continuation =
            new TaskResultForwarder(cs, new AtomicBoolean(false), cts);
        first.j(directExecutor, continuation);
        second.j(directExecutor, continuation);
        return cs.a;
    }
}
