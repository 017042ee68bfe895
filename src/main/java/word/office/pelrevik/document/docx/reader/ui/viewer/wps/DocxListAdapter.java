/*
 * Listens for the result of a reward ad load and passes it on. A successful load stops the
 * manager's timeout and then tells the handler with 0. A failure goes to the manager's error path,
 * along with the activity whose ad it releases.
 */
package word.office.pelrevik.document.docx.reader.ui.viewer.wps;

import ads.AdLoadResult;
import app.ads2.AdEventListener;
import app.viewmodel.AdError2;

/** Hears how the office viewer's reward ad load ended and hands the result to the reward dialog. */
public final class DocxListAdapter implements AdEventListener {
    public final WpsAdManager manager;
    public final WpsRewardActivity activity;
    public final WpsRewardCallback.RewardResultHandler handler;

    public DocxListAdapter(WpsAdManager manager, WpsRewardActivity activity, WpsRewardCallback.RewardResultHandler handler) {
        this.manager = manager;
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void onAdLoaded(AdLoadResult result) {
        // The manager is told first, which cancels its timeout, so no late timeout can report a
        // failure after the result is shown.
        manager.onAdLoaded();
        handler.showResult(0);
    }

    @Override
    public void onAdFailed(AdError2 err) {
        manager.onLoadError(activity, err);
    }
}
