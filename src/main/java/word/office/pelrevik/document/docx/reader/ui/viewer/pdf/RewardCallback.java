package word.office.pelrevik.document.docx.reader.ui.viewer.pdf;

/**
 * What the screen that asked for a rewarded ad hears back from {@link RewardAdManager}.
 */
public interface RewardCallback {
    /** The load failed so soon after it started that the news was held back a moment, and now arrives. */
    void onTriggered();

    /** The load failed or timed out. */
    void onLoadFailed();

    /** The ad came up in time; kind 1 when it has been shown. */
    void onLoaded(int kind);
}
