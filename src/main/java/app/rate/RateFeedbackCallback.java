package app.rate;

import android.app.Activity;

import app.rate2.RateBottomSheetDialog;

import analytics.Tracker;

import strings.StringDecoder;

import app.ads3.AdLifecycleTracker;

import word.office.pelrevik.document.docx.reader.ui.a.ReaderFeedbackActivity;

// Callback for the rate ask dialog.
public final class RateFeedbackCallback implements RateBottomSheetDialog.Callback {
    public final Activity activity;

    public RateFeedbackCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismissed() {
        RateManager.feedbackShown = false;
        AdLifecycleTracker.resumeAds();
    }

    @Override
    public final void onPrimaryClick() {
        String label = StringDecoder.decode("", "");
        String eventName = StringDecoder.decode("", "");
        Tracker.logEvent(activity, eventName, label);
        String source = StringDecoder.decode("", "");
        ReaderFeedbackActivity.Companion.start(source, activity);
    }

    @Override
    public final void onSecondaryClick() {
        String label = StringDecoder.decode("", "");
        String eventName = StringDecoder.decode("", "");
        Tracker.logEvent(activity, eventName, label);
        // Switch scene and show the rate dialog
        RateManager.currentScene = StringDecoder.decode("", "");
        RateManager.ratingSubmitted = false;
        RateManager.showRateDialog(activity);
    }

    @Override
    public final void onBackPressed() {
        String label = StringDecoder.decode("", "");
        String eventName = StringDecoder.decode("", "");
        Tracker.logEvent(activity, eventName, label);
    }
}
