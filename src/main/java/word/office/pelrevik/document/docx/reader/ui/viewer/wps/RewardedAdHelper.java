/*
 * Declares the one-method handler type that WpsAdManager keeps as resultHandler.
 */
package word.office.pelrevik.document.docx.reader.ui.viewer.wps;

/** The office viewer's reward ad helper: what is told when the reward has been granted. */
public final class RewardedAdHelper {
    public interface RewardResultHandler {
        void onResult();
    }
}
