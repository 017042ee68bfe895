/*
 * Runs after an upgrade completes. It passes the holder's main activity to the upgrade callback,
 * then logs an analytics event through Tracker on the upgrade base activity.
 */
package word.office.docxviewer.document.docx.reader;

import analytics.Tracker;
import strings.StringDecoder;
import upgrade.UpgradeCallback;
import word.office.pelrevik.document.docx.reader.MainActivity;
import word.office.pelrevik.document.docx.reader.UpgradeBaseActivity;

public final class UpgradeDoneAction {
    public final UpgradeBaseActivity.Holder holder;
    public final UpgradeCallback callback;
    public final UpgradeBaseActivity activity;

    public UpgradeDoneAction(final UpgradeBaseActivity.Holder holder, final UpgradeCallback callback, final UpgradeBaseActivity activity) {
        this.holder = holder;
        this.callback = callback;
        this.activity = activity;
    }

    public final void notifyUpgradeDone() {
        final UpgradeCallback callback = this.callback;
        final UpgradeBaseActivity activity = this.activity;
        final MainActivity mainActivity = this.holder.activity;
        // The holder may have no main activity; in that case the callback is skipped but the event
        // is still logged.
        if (mainActivity != null) {
            callback.onUpgraded(mainActivity);
        }
        // Both event strings are decoded at call time from encoded text with a key rather than
        // kept as literals.
        final String eventValue = StringDecoder.decode("EHAlYS1la24ndBlfCWgmdw==", "GozZU45O");
        final String prefsName = Tracker.prefsName;
        Tracker.logEvent(activity, StringDecoder.decode("LHBdYRFlb24ndAVjZQ==", "pUflrdRQ"), eventValue);
    }
}
