package v0;

/** What a view carries under the tag that AppUtils.setViewTag sets. */
public interface InterstitialAdHelper {
}
