/*
 * An immutable request entry whose toString joins flavor, businessUnit and the config id.
 */
package app.ads;

/**
 * One entry of an ad request list: the network adapter that serves it (flavor), the business unit
 * it is meant for ("n" matches any) and the unit's config.
 */
public final class AdItem {
    public final String flavor;
    public final String businessUnit;
    public final StackTraceMapper config;

    public AdItem(String flavor, String businessUnit, StackTraceMapper config) {
        this.flavor = flavor;
        this.businessUnit = businessUnit;
        this.config = config;
    }

    @Override
    public String toString() {
        // Example: flavor "am", unit "n" and config id "x" give "am:n:x"; a null config throws
        // NullPointerException here.
        return flavor + ":" + businessUnit + ":" + config.id;
    }
}
