/*
 * Stand-in for Flutter's path-provider plugin (Flutter is not served and no Dart side runs): the
 * context whose directories it answers with.
 */
package io.flutter.plugins.pathprovider;

import android.content.Context;

public class a_2 {
    /** The application context that the plugin was attached with. */
    public Context a_5;
}
