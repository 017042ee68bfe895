/*
 * Robolectric tests of the app-open ad that AdLifecycleTracker starts on a return to the
 * foreground. Leaving and returning is played by sending ON_STOP then ON_START to the process
 * lifecycle. The test then reads the next intent started from a plain Activity's shadow.
 * WelcomeOpenAdsActivity is expected when nothing holds the ad back. Nothing should start while
 * another full-screen ad shows, while ads are paused, with the entrance enabled, or with no
 * network.
 */
package app.ads3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.ads4.AppOpenAdManager;
import word.office.pelrevik.document.docx.reader.billing.BillingConfigImpl;
import word.office.pelrevik.document.docx.reader.ui.WelcomeOpenAdsActivity;

/** App-open ad on return to the foreground: the tracker that the application registers opens the welcome screen. */
@RunWith(RobolectricTestRunner.class)
public class AdLifecycleTrackerTest {
    private ShadowActivity screen;

    @Before
    public void setUp() {
        // These statics outlive the per-test application. Resetting them stops an earlier test's
        // skip, pause or cached manager from suppressing the start checked here.
        AppOpenAdManager.instance = null;
        AdLifecycleTracker.skipStartFlag = false;
        AdLifecycleTracker.adsPaused = false;
        AdLifecycleTracker.skipNextAd = false;
        // Any resumed activity works as the observer. Clearing its queue drops whatever its own
        // setup started.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        screen = shadowOf(activity);
        screen.clearNextStartedActivities();
    }

    @After
    public void noAdLeftShowing() {
        // The flag outlives the test's application; left set, a later test's file taps would be ignored.
        AdLifecycleTracker.adShownFlag = false;
    }

    private static void backgroundAndBack() {
        // The cast holds because the process owner's lifecycle is a LifecycleRegistry, and driving
        // it directly plays the app leaving and re-entering the foreground.
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        // The tracker reacts to this ON_START that follows an ON_STOP.
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Test
    public void returnToForegroundOpensTheWelcomeScreen() {
        backgroundAndBack();
        assertEquals(WelcomeOpenAdsActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noOpenAdWhenPaidPausedOfflineOrOverAnotherFullScreenAd() {
        // Each block sets one condition, checks that no screen starts, and undoes the condition,
        // so the next block tests its own condition alone.
        app.ads4.AdController.getInstance().adShowing = true;
        backgroundAndBack();
        assertNull(screen.getNextStartedActivity());
        app.ads4.AdController.getInstance().adShowing = false;

        AdLifecycleTracker.pauseAds();
        backgroundAndBack();
        assertNull(screen.getNextStartedActivity());
        AdLifecycleTracker.resumeAds();

        // Enabling the entrance alone is enough to hold the open ad back.
        BillingConfigImpl.setEntranceEnabled(true);
        backgroundAndBack();
        assertNull(screen.getNextStartedActivity());
        BillingConfigImpl.setEntranceEnabled(false);

        // setActiveNetworkInfo(null) leaves no active network. This block comes last, so it needs
        // no undo within the test.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        backgroundAndBack();
        assertNull(screen.getNextStartedActivity());
    }
}
