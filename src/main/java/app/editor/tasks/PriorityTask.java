/*
 * A Runnable carrying a priority and creation time, which SortComparator mode 0 sorts by.
 */
package app.editor.tasks;

public interface PriorityTask extends Runnable {
    int getPriority();

    long getCreatedNanos();
}
