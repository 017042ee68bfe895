/*
 * A static check, and the class has no instances, for the activities that the app-open flow must
 * skip.
 */
package check;

import android.app.Activity;

import word.office.pelrevik.document.docx.reader.billing.ui.BaseSubscriptionActivity;
import word.office.pelrevik.document.docx.reader.ui.SplashAct;
import word.office.pelrevik.document.docx.reader.ui.WelcomeOpenAdsActivity;

/** The screens over which the app-open ad's welcome screen never opens: the start, the welcome itself, the subscription pages. */
public final class ActivityChecker {
    private ActivityChecker() {
    }

    /**
     * True for the splash, for the welcome screen and for any subclass of the subscription base
     * activity, because instanceof also matches subclasses.
     */
    public static boolean isExcluded(Activity activity) {
        return activity instanceof SplashAct
                || activity instanceof WelcomeOpenAdsActivity
                || activity instanceof BaseSubscriptionActivity;
    }
}
