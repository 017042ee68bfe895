/*
 * Runnable with two modes, fixed by which constructor built it. Type 0 removes up to count tasks
 * from the front of the pending-task list of the PrintWord reached through the trim action. Type 1
 * passes count and the target to a static helper.
 */
package app.dispatch2;

import com.google.android.spw.wp.control.PrintWord;
import com.google.android.spw.wp.control.PrintWord$QueueListener$TrimAction;
import com.inmobi.media.G1_2;

public final class QueueTask implements Runnable {

    public final int type;

    public final int count;

    public final Object target;

    public QueueTask(int count, G1_2 target) {
        type = 1;
        this.count = count;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                final PrintWord printWord1 = ((PrintWord$QueueListener$TrimAction) target).this$1.this$0;
                int queueSize = printWord1.pendingTasks.size();
                // Removals are capped at the list size; for example, count 5 with 3 queued tasks
                // removes 3. A count of zero or less removes nothing.
                int removeCount = Math.min(count, queueSize);
                for (int i = 0; i < removeCount; i++) {
                    // The emptiness check stops a removal if the list is already empty when that
                    // removal is reached.
                    if (!printWord1.pendingTasks.isEmpty()) {
                        printWord1.pendingTasks.remove(0);
                    }
                }
                return;
            default:
                com.inmobi.media.A_2.b(count, (G1_2) target);
                return;
        }
    }

    /**
     * The parameter order is reversed compared with the other constructor; this one fixes type 0.
     */
    public QueueTask(PrintWord$QueueListener$TrimAction target, int count) {
        type = 0;
        this.target = target;
        this.count = count;
    }
}
