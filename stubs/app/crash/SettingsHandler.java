/* Stand-in for a Crashlytics internal (not public in the served SDK): what takes the crash-reporting settings once they are loaded. */
package app.crash;

import com.google.firebase.crashlytics.internal.settings.Settings;

public interface SettingsHandler {
    void onSettingsLoaded(Settings settings);
}
