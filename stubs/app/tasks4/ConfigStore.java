/* Stand-in for Firebase Remote Config's cache of fetched values (Remote Config is not served): the
   task of the values kept last, which a fetch's continuation replaces. Nothing is fetched here. */
package app.tasks4;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.b_2;

public class ConfigStore {
    /** The values kept last; null until a fetch has kept some. */
    public Task<b_2> containerTask;
}
