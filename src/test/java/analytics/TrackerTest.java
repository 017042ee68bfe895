/*
 * Robolectric tests of Tracker.logEvent, observed through DetailAdapter.lastDauTime, the time the
 * daily user was last counted. That time stays at -1 whenever nothing is logged. One test drives a
 * real screen click. The others call logEvent directly to check the ten-minute throttle, the empty
 * event name, and the enable_analytics switch.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.util3.AppHelper;
import app.util3.DetailAdapter;
import prefs.PreferenceReader;
import word.office.pelrevik.document.docx.reader.MainActivityTest;
import word.office.pelrevik.document.docx.reader.R;
import word.office.pelrevik.document.docx.reader.util.defaultReader.SettingOpenWithGuideCActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Events that the screens log through Tracker reach Firebase Analytics, and count the day's user. */
@RunWith(RobolectricTestRunner.class)
public class TrackerTest {

    /**
     * Every direct logEvent call below uses the per-test application as its Context.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** The state outlives the test's application: start and leave it as a new process has it. */
    @Before
    @After
    public void freshProcess() {
        AppHelper.INSTANCE.setAnalyticsState(-1);
        // -1 means the user has not been counted yet; every assertion in this class compares
        // against it.
        DetailAdapter.lastDauTime = -1L;
        MainActivityTest.destroyOpened();
    }

    @Test
    public void aScreensEventIsLoggedAndCountsTheDailyUser() {
        // The screen is wrapped in MainActivityTest.opened so that the fixture's destroyOpened can
        // tear it down.
        SettingOpenWithGuideCActivity guide = MainActivityTest.opened(Robolectric.buildActivity(SettingOpenWithGuideCActivity.class)).setup().get();
        // Its start logs under a hidden (empty) name, which the tracker drops.
        assertEquals(-1L, DetailAdapter.lastDauTime);
        // The action click logs a named event, which counts the user and closes the guide screen.
        guide.findViewById(R.id.btnAction).performClick();
        assertNotEquals(-1L, DetailAdapter.lastDauTime);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void theDailyUserIsCountedAtMostOnceInTenMinutes() {
        // One minute ago is inside the ten-minute window, so the user is not counted again and
        // lastDauTime keeps its value.
        long recent = System.currentTimeMillis() - 60_000L;
        DetailAdapter.lastDauTime = recent;
        Tracker.logEvent(context, "home_show", "recent");
        assertEquals(recent, DetailAdapter.lastDauTime);

        // 600,001 ms is one millisecond past ten minutes (600,000 ms), so this call counts the
        // user again and overwrites the time.
        long old = System.currentTimeMillis() - 600_001L;
        DetailAdapter.lastDauTime = old;
        Tracker.logEvent(context, "home_show", "recent");
        assertNotEquals(old, DetailAdapter.lastDauTime);
    }

    @Test
    public void anEventWithoutANameOrWithAnalyticsTurnedOffIsNotLogged() {
        // An event with an empty name is dropped before anything is counted.
        Tracker.logEvent(context, "", "recent");
        assertEquals(-1L, DetailAdapter.lastDauTime);

        // commit() writes synchronously, so the "0" switch already holds for the very next
        // logEvent, which must then count nothing.
        PreferenceReader.preferences(context).edit().putString("enable_analytics", "0").commit();
        Tracker.logEvent(context, "home_show", "recent");
        assertEquals(-1L, DetailAdapter.lastDauTime);
    }
}
