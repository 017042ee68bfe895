/*
 * Robolectric tests of the quick-close ads when no unit fills. The first test preloads through
 * QuickCloseAdManager, idles the looper, and finds nothing ready and nothing showing. It then
 * builds NativeQuickCloseAdActivity from the intent that QuickCloseAdState.show started and sees
 * it finish during setup. The second test runs AdManager.init one main-looper task at a time and
 * requires the queue to empty within 200 tasks.
 */
package app.ads4;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ads3.AdGate;
import pdf.reader.helpers.PaneAwareProvider;
import word.office.pelrevik.document.docx.reader.ui.a.NativeQuickCloseAdActivity;
import word.office.pelrevik.document.docx.reader.MainActivityTest;

/** Natives and interstitials of the quick-close ad: each unit is asked in turn, none fills, and the ad screen gives way. */
@RunWith(RobolectricTestRunner.class)
public class QuickCloseAdManagerTest {
    /** The screens a test opened: destroyed after it, so that no layout listener or background work of theirs outlives it. */
    @org.junit.After
    public void destroyOpened() {
        MainActivityTest.destroyOpened();
    }

    @Test
    public void noFillLeavesNothingToShowAndTheAdScreenCloses() {
        Activity host = MainActivityTest.opened(Robolectric.buildActivity(Activity.class)).setup().get();
        // Both tests pass a PaneAwareProvider built on AdGate's single instance and the host.
        QuickCloseAdManager.INSTANCE.preload(host, new PaneAwareProvider(AdGate.SingletonHolder.INSTANCE, host));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(QuickCloseAdManager.isNativeReady(host));
        assertFalse(QuickCloseAdManager.isInterstitialReady(host));
        assertFalse(QuickCloseAdManager.isAdShowing());

        NativeQuickCloseAdActivity.QuickCloseAdState.show(host);
        // The intent that show() started from the host is replayed to build the ad screen, as the
        // system would.
        NativeQuickCloseAdActivity screen = MainActivityTest.opened(Robolectric.buildActivity(NativeQuickCloseAdActivity.class,
                shadowOf(host).getNextStartedActivity())).setup().get();
        // With no ad ready, the screen finishes during its own setup.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theSplashQuickCloseAdTriesEachUnitOnceWhenNoneFills() {
        Activity host = MainActivityTest.opened(Robolectric.buildActivity(Activity.class)).setup().get();
        AdManager.INSTANCE.init(host, new PaneAwareProvider(AdGate.SingletonHolder.INSTANCE, host));
        // Each no-fill is posted; retrying the first unit would post forever.
        for (int i = 0; i < 200 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            // Running one task at a time keeps a count, and the 200 cap ends a chain that never
            // stops.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // An idle queue here proves that the posted no-fills ran out before the cap.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());

        // Once every unit has failed, neither ad kind is ready.
        assertFalse(AdManager.isNativeAdReady(host));
        assertFalse(AdManager.isInterstitialValid(host));
    }
}
