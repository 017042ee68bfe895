/* Stand-in for a kotlinx-coroutines internal under an obfuscated name that the served library lacks: the handle that app.callbacks.TaskRunnable's case 18 completes with a value; nothing in the app creates one. */
package kotlinx.coroutines;

public class i0_2 {
    public Object value;
    public boolean completed;

    public void b(Object value) {
        this.value = value;
        this.completed = true;
    }
}
