package app.listener;

/**
 * Callback for a single action.
 */
public interface ActionCallback {

    /**
     * Runs the action; takes no arguments and returns nothing.
     */
    void run();
}
