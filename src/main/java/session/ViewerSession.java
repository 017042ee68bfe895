/*
 * Records the wall-clock time of the last user action in one shared instance.
 */
package session;

/** The office viewer's session: when the user last acted on the document. */
public final class ViewerSession {
    /**
     * Milliseconds since the epoch, and 0 until the first action.
     */
    public long lastActionTime;

    public void onUserAction() {
        lastActionTime = System.currentTimeMillis();
    }

    public static final class Holder {
        public static final ViewerSession INSTANCE = new ViewerSession();

        private Holder() {
        }
    }
}
