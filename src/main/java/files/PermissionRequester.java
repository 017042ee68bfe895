/*
 * Reuses the launcher registered by ResultLauncher to open the system details screen for this
 * package, and whatever comes back reaches the callback given at construction.
 */
package files;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.ComponentActivity;

/** Sends the user to this app's system settings page to grant a permission that was refused for good. */
public final class PermissionRequester extends ResultLauncher {
    public PermissionRequester(ComponentActivity activity, Class<?> key, Callback callback) {
        super(activity, key, callback);
    }

    public final void request() {
        // Uri.fromParts builds a package-scheme URI with this app's name, which is how the
        // settings action picks the app to show.
        launch(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
