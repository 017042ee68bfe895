/*
 * Registers a start-for-result contract under a key taken from a class name and forwards each
 * returned intent to the callback; launch starts an intent through that registration.
 */
package files;

import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

/** Starts a screen for its result and hands the returned intent to its callback. */
public class ResultLauncher {
    public interface Callback {
        void onResult(Intent intent);
    }

    public final ComponentActivity activity;
    public final ActivityResultLauncher<Intent> launcher;

    public ResultLauncher(ComponentActivity activity, Class<?> key, Callback callback) {
        this.activity = activity;
        // The key is the class's name, so two launchers built with the same class share one
        // registry key. The callback gets result.getData(), which is null when the started screen
        // returns no intent.
        this.launcher = activity.getActivityResultRegistry().register(key.getName(),
                new ActivityResultContracts.StartActivityForResult(), result -> callback.onResult(result.getData()));
    }

    public final void launch(Intent intent) {
        launcher.launch(intent);
    }
}
