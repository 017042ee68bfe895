/*
 * Checks the welcome screen's app-open ad path: creating the screen starts an ad load, and when no
 * ad fills the screen finishes by itself. The manager is a static singleton, so setUp clears it
 * before each test, and the After step destroys the screens that were opened.
 */
package word.office.pelrevik.document.docx.reader.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ads4.AppOpenAdManager;
import word.office.pelrevik.document.docx.reader.MainActivityTest;

/** App-open ad: the welcome screen asks for the ad, and when none fills it gives way to the app. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeOpenAdsActivityTest {
    /** The screens a test opened: destroyed after it, so that no layout listener or background work of theirs outlives it. */
    @org.junit.After
    public void destroyOpened() {
        MainActivityTest.destroyOpened();
    }

    @Before
    public void setUp() {
        // Clears the singleton, so getInstance below returns the manager this screen created and
        // not one left loading by another test.
        AppOpenAdManager.instance = null;
    }

    @Test
    public void noFillEndsTheWelcomeScreen() {
        // Only create() runs here, which is enough to start the load and keep the screen from
        // being shown or resumed.
        WelcomeOpenAdsActivity screen = MainActivityTest.opened(Robolectric.buildActivity(WelcomeOpenAdsActivity.class)).create().get();
        assertNotNull(screen.titleView);
        // The load starts during onCreate; at this point it has not answered yet, so the screen is
        // still open.
        assertTrue(AppOpenAdManager.getInstance().isAdLoading());
        assertFalse(screen.isFinishing());

        // Moves the main looper's clock 300 ms forward and runs what falls due in that time: the
        // no-fill answer and the screen's giving way to the app.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertTrue(screen.isFinishing());
        assertFalse(screen.adShown);
        // After the failed load, the manager lets its loader go, so a later request starts from
        // nothing.
        assertNull(AppOpenAdManager.getInstance().adLoader);
    }
}
