/*
 * Chains a runnable after a task.
 */
package app.concurrent;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Runs its runnable once the previous task is done, whatever its outcome. */
public final class RunnableContinuation implements Continuation<Void, Task<Void>> {
    public final Runnable runnable;

    public RunnableContinuation(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public Task<Void> then(Task<Void> task) {
        // The previous task's result is never read, so its failure is not passed on: the returned
        // task always succeeds with null.
        runnable.run();
        return Tasks.forResult(null);
    }
}
