/*
 * A static hook with an empty body, so calling onPageChanged changes nothing; the private
 * constructor blocks instances.
 */
package ads;

/**
 * The ads' hook on a page switch of the home screen (PagerChangeListener). The ad SDKs are plain
 * stand-ins here that never fill (README), so no ad waits on a switch.
 */
public final class AdEvents {
    private AdEvents() {
    }

    public static void onPageChanged() {
    }
}
