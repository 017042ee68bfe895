/* Stand-in for the state of AndroidX's ProcessLifecycleOwner (the served class keeps its counters, flags and registry private): what the app's delayed pause step reads and sets. */
package lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public class ProcessLifecycleState implements LifecycleOwner {
    public int resumedCounter;
    public int startedCounter;
    public boolean pauseSent = true;
    public boolean stopSent = true;
    /**
     * The registry stays INITIALIZED in this stub, while AndroidX's owner moves it to CREATED when
     * attached.
     */
    public final LifecycleRegistry registry = new LifecycleRegistry(this);

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }
}
