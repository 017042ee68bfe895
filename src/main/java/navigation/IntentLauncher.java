/*
 * Holds only the IntentConfigurator callback, which changes an intent in place before the intent
 * is used.
 */
package navigation;

import android.content.Intent;

/** Starts a screen with an intent that the caller sets up first. */
public final class IntentLauncher {
    /** Sets up the intent (its flags, its extras) before the screen starts. */
    public interface IntentConfigurator {
        void configure(Intent intent);
    }
}
