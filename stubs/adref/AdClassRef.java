/* Stand-in for the maker's ad mediation library (not served): the class name of its rewarded app-open adapter, which an ad entry's flavor holds. */
package adref;

public final class AdClassRef {
    public static final String adClassName = "reward_open";

    private AdClassRef() {
    }
}
