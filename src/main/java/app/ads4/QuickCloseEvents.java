/*
 * A lazily created singleton that holds one event name as an instance field.
 */
package app.ads4;

/** The names of the quick-close ad's events. */
public final class QuickCloseEvents {
    private static QuickCloseEvents instance;

    /** The quick-close ad waits out its cooldown; the value is the time left. */
    public final String cooldownEvent = "quick_close_cooldown";

    /**
     * synchronized, so threads racing on the first call still share one instance.
     */
    public static synchronized QuickCloseEvents getInstance() {
        if (instance == null) {
            instance = new QuickCloseEvents();
        }
        return instance;
    }
}
