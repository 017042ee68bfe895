/*
 * Runnable that chooses by kind: kind 0 passes the int value to R1_2.x and kind 1 passes it to
 * m6_2.a. Any other kind runs a worker loop that treats the target as a TaskScheduler and the
 * value as the sequence token that keeps the loop alive.
 */
package app.tasks3;

import app.editor.tasks.PriorityTask;
import app.editor.tasks.TaskScheduler;

import com.inmobi.media.R1_2;
import com.inmobi.media.m6_2;

public final class ViewActionTask implements Runnable {

    final public int kind;
    public final Object target;
    final public int value;

    public ViewActionTask(Object target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }


    @Override
    public final void run() {
       switch(this.kind) {
          case 0:
          R1_2.x(((R1_2)this.target), this.value);
          return;
          case 1:
          m6_2.a(((m6_2)this.target), this.value);
          return;

                default:
TaskScheduler scheduler=(TaskScheduler)target;
int sessionToken=value;
    // Drains queued tasks while this scheduler generation is current, waiting on the lock when idle.
    while (scheduler.running && TaskScheduler.sequence == sessionToken) {
        PriorityTask task = (PriorityTask)scheduler.taskQueue.poll();
        // A polled task runs on this thread. An empty poll leads to a wait on the shared lock
        // instead of spinning.
        if (task != null) {
            ((Runnable)task).run();
        } else {
            synchronized(TaskScheduler.lock) {
                try {
                    // Emptiness is checked again under the lock, so a task queued between the poll
                    // and this check is picked up instead of being waited past.
                    if (scheduler.taskQueue.isEmpty()) {
                        // The running and sequence tests are repeated only after wait returns, so
                        // stopping an idle worker also needs a notify on this lock.
                        TaskScheduler.lock.wait();
                    }
                } catch (InterruptedException e) {
                }
            }
        }
    }

        }



    }

}
