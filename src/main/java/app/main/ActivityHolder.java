/*
 * An immutable pair that carries an activity object and an int step kind to a task.
 */
package app.main;

/** Hands the main activity to a task that runs for it; the kind names the step that task takes. */
public final class ActivityHolder {
    public final Object activity;
    public final int kind;

    public ActivityHolder(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }
}
