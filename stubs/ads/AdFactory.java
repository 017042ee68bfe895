/*
 * Stand-in for the ad mediation library's ad factory (the maker's ad library, which no registry
 * serves): no ad network answers here, so there is nothing to set up and no unit to list.
 */
package ads;

public final class AdFactory {

    private AdFactory() {
    }

    public static void init() {
    }
}
