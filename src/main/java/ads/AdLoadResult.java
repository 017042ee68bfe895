/*
 * An immutable record of one ad load. Its Info name joins network and format, and toString adds
 * the placement id.
 */
package ads;

/**
 * What an ad load hands its listener: the network ("AM" for AdMob), the format ("RV" rewarded
 * video, "NB" native banner, ...) and the placement id, with the ad's info for the logs.
 */
public final class AdLoadResult {
    public final String network;
    public final String format;
    public final String placementId;
    public final Info info;

    public AdLoadResult(String network, String format, String placementId) {
        this.network = network;
        this.format = format;
        this.placementId = placementId;
        // For network "AM" and format "RV", the name becomes "AM-RV".
        this.info = new Info(network + "-" + format);
    }

    /** The ad's name, as the logs show it. */
    public static final class Info {
        public final String name;

        Info(String name) {
            this.name = name;
        }

        public String describe() {
            return name;
        }
    }

    @Override
    public String toString() {
        // With placement id "p1", the example above gives "AM-RV:p1".
        return info.name + ":" + placementId;
    }
}
