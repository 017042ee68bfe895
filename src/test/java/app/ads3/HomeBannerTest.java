/*
 * Robolectric tests of MainBannerAd on the home screen. MainActivityTest.homeBehindCheck supplies
 * a MainActivity whose resume has already asked for a banner. The first test lets that request end
 * with no fill and checks that the bottom container is emptied. The second writes the interval and
 * the remote switch into preferences and calls isBlocked and isAllowed directly. The singletons
 * the banner reads are cleared around every test.
 */
package app.ads3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.config.AppConfig;
import word.office.pelrevik.document.docx.reader.MainActivity;
import word.office.pelrevik.document.docx.reader.MainActivityTest;

/** The home screen's banner: an unfilled load leaves its slot empty; its interval and remote switch hold it back. */
@RunWith(RobolectricTestRunner.class)
public class HomeBannerTest {

    @Before
    public void setUp() {
        // With the singletons cleared, each getInstance below builds from this test's application
        // and preferences.
        MainBannerAd.instance = null;
        AppConfig.instance = null;
        ad.AdConfig2.instance = null;
        app.executor2.TaskExecutor.instance = null;
    }

    @After
    public void tearDown() {
        // Open screens are destroyed first, then the singletons they used are cleared.
        MainActivityTest.destroyOpened();
        MainBannerAd.instance = null;
        AppConfig.instance = null;
        ad.AdConfig2.instance = null;
    }

    @Test
    public void homeBannerSlotIsEmptiedWhenNoAdFills() {
        // The instance is read from the static field, not through getInstance, so the test
        // inspects the object the screen's resume created.
        MainActivity main = MainActivityTest.homeBehindCheck(null);
        MainBannerAd banner = MainBannerAd.instance;
        // The home screen's resume put the banner's loading animation into its bottom slot and asked for an ad.
        assertSame(main.bottomContainer, banner.container);
        assertEquals(View.VISIBLE, main.bottomContainer.getVisibility());

        // Idling delivers the no-fill result. The banner then removes its loading animation from
        // the slot and forgets the pending ad.
        ShadowLooper.idleMainLooper();

        assertEquals(0, main.bottomContainer.getChildCount());
        assertNull(banner.pendingAd);
    }

    @Test
    public void aRecentLoadOrTheRemoteSwitchKeepsTheHomeBannerBack() {
        MainActivity main = MainActivityTest.homeBehindCheck(null);
        MainBannerAd banner = MainBannerAd.getInstance();
        // Both values are stored as strings, and commit makes them readable before isBlocked runs.
        prefs.PreferenceReader.preferences(main).edit()
                .putString("banner_ad_interval_time", "60")
                .putString("is_open_home_banner_ad_origin_132", "0").commit();
        try {
            // A load time of now falls inside the 60 interval, so the banner is blocked. A load
            // time of 0 lies far in the past, so the interval stops blocking it.
            banner.loadTime = System.currentTimeMillis();
            assertTrue(banner.isBlocked(main));
            banner.loadTime = 0;
            assertFalse(banner.isBlocked(main));
            // Time no longer blocks the banner, but the "0" switch still keeps it from being
            // allowed.
            assertFalse(banner.isAllowed(main));
        } finally {
            // The finally block clears every preference even when an assertion fails, so later
            // tests do not inherit the switch.
            prefs.PreferenceReader.preferences(main).edit().clear().commit();
        }
    }
}
