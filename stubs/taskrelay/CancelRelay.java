/* Stand-in for a Play services tasks internal (its served class keeps these members private): only the members this app calls. */
package taskrelay;

import com.google.android.gms.tasks.OnCanceledListener;

/** Hands a task's cancellation to its listener, which is read and cleared under the lock. */
public final class CancelRelay {
    public final Object lock = new Object();
    public OnCanceledListener listener;
}
