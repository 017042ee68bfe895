/*
 * Robolectric tests of the AdController singleton, hosted by BannerAdManagerTest.Viewer. A request
 * keeps the controller busy until the main looper delivers the no-fill, and after that no
 * interstitial is loaded. A show with no ad loaded reports false through the callback. A second
 * test checks that setEntranceEnabled(true) stops any request. It also checks that an exit
 * full-screen ad shown moments ago blocks the next one.
 */
package app.ads4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.adbase.AdCallback;
import word.office.pelrevik.document.docx.reader.MainActivityTest;

/** Interstitials: a request loads the full-screen ad once at a time; with no fill none is ready, and a show tells its caller that no ad showed. */
@RunWith(RobolectricTestRunner.class)
public class AdControllerTest {
    @After
    public void tearDown() {
        AdController.instance = null;
        ad.AdConfig2.instance = null;
        // The entrance switch is static, so it is turned off again to let later tests load ads.
        word.office.pelrevik.document.docx.reader.billing.BillingConfigImpl.setEntranceEnabled(false);
        MainActivityTest.destroyOpened();
    }

    @Test
    public void noFillLeavesNoInterstitialAndTheShowGoesOn() {
        // Wrapping the viewer in MainActivityTest.opened lets tearDown destroy it.
        BannerAdManagerTest.Viewer viewer = MainActivityTest.opened(Robolectric.buildActivity(BannerAdManagerTest.Viewer.class)).setup().get();
        AdController controller = AdController.getInstance();
        controller.requestAd(viewer);
        assertTrue(controller.isBusy());

        // Idling delivers the queued no-fill, which ends the busy state and leaves nothing loaded.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(controller.isBusy());
        assertFalse(controller.isAdLoaded(viewer));

        List<Boolean> results = new ArrayList<>();
        controller.callback = new AdCallback() {
            @Override public void onResult(boolean shown) { results.add(shown); }
            @Override public void onSessionUpdate(String message, String extra, boolean shown) { results.add(shown); }
        };
        controller.showAd(viewer);
        // Two false reports arrive, meaning the failed show was passed on to the caller.
        // Afterwards the controller is busy again.
        assertEquals(List.of(false, false), results);
        assertTrue(controller.isBusy());
    }

    @Test
    public void aPayingUserLoadsNoneAndAFullScreenAdJustShownHoldsTheNextBack() {
        BannerAdManagerTest.Viewer viewer = MainActivityTest.opened(Robolectric.buildActivity(BannerAdManagerTest.Viewer.class)).setup().get();
        AdController controller = AdController.getInstance();
        // With the entrance enabled, the request returns without turning busy, so no load starts.
        word.office.pelrevik.document.docx.reader.billing.BillingConfigImpl.setEntranceEnabled(true);
        controller.requestAd(viewer);
        assertFalse(controller.isBusy());

        ad.AdConfig2 config = ad.AdConfig2.getInstance(viewer);
        // Setting the splash time to 0 puts that show far in the past, so only the exit ad's time
        // decides the block.
        config.lastShowSplashFullTime = 0;
        config.lastShowExitFullTime = System.currentTimeMillis();
        assertTrue(controller.isBlocked(viewer));
        // An exit show 61,000 ms back is past the hold, while a show at the current time is still
        // inside it.
        config.lastShowExitFullTime = System.currentTimeMillis() - 61_000;
        assertFalse(controller.isBlocked(viewer));
    }
}
