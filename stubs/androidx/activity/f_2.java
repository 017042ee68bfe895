/* Stand-in for an AndroidX Activity internal (the served library keeps its own under other names): the fully-drawn reporter's pending runnable, which app.callbacks.TaskRunnable's case 17 runs once; nothing in the app creates one. */
package androidx.activity;

public class f_2 {
    public Runnable b;
}
