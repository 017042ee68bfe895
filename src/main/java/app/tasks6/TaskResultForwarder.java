package app.tasks6;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A forwarder that completes a destination {@link TaskCompletionSource} with the result of
 * whichever source task finishes first.
 */
public final class TaskResultForwarder implements Continuation<Object, Task<Void>> {
    public final TaskCompletionSource<Object> completionSource; // Destination for the first result.
    public final AtomicBoolean completed;
    public final CancellationTokenSource cancellationSource;

    public TaskResultForwarder(
        TaskCompletionSource<Object> completionSource,
        AtomicBoolean completed,
        CancellationTokenSource cancellationSource) {
        this.completionSource = completionSource;
        this.completed = completed;
        this.cancellationSource = cancellationSource;
    }

    @Override
    public Task<Void> then(Task<Object> task) {
        if (task.isSuccessful()) {
            completionSource.trySetResult(task.getResult());
        } else if (task.getException() != null) {
            completionSource.trySetException(task.getException());
        } else if (completed.getAndSet(true)) {
            // Cancel only once the second source has been cancelled as well.
            cancellationSource.cancel();
        }
        return Tasks.forResult(null);
    }
}
