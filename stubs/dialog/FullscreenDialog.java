/* Stand-in for the maker's ad mediation library (not served): its full-screen ad screen, of which the app names only the listener that hears it close. No ad shows here, so it never closes. */
package dialog;

public final class FullscreenDialog {
    private FullscreenDialog() {
    }

    /** Hears the full-screen ad close; adDismiss tells whether the user dismissed it. */
    public interface OnDismissListener {
        void onDismiss(boolean adDismiss);
    }
}
