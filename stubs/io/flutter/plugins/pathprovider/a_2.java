/*
 * Stand-in for Flutter's path-provider plugin (Flutter is not served and no Dart side runs): the
 * context whose directories it answers with, and the app's folders on external storage for a type.
 */
package io.flutter.plugins.pathprovider;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

public class a_2 {
    /** The application context that the plugin was attached with. */
    public Context a_5;

    /** The paths of the app's folders of a type on each external storage that is mounted. */
    public ArrayList<String> c(Messages.StorageDirectory directory) {
        ArrayList<String> paths = new ArrayList<>();
        // A null directory counts as the root here, while the plugin's switch on it would throw.
        for (File dir : a_5.getExternalFilesDirs(directory == null ? null : directory.type)) {
            if (dir != null) {
                paths.add(dir.getAbsolutePath());
            }
        }
        return paths;
    }
}
