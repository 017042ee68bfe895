/*
 * Stand-in for Firebase Remote Config, which no registry serves: the app reads a remote value with
 * the default it sets itself. No remote values are ever fetched here, so every read answers with
 * that default.
 */
package remote;

public final class RemoteConfig {
    private RemoteConfig() {
    }

    public static String getString(String key, String defaultValue) {
        return defaultValue;
    }
}
