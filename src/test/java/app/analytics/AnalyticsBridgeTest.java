/*
 * Checks, under Robolectric, four things about the analytics bridge. The application's start
 * leaves a bridge in AnalyticsBridge.bridge. ActivityHolder.INSTANCE tracks whichever activity was
 * created or resumed last. sendOnMainThread defers its callback to the main looper. A campaign
 * stored in AdFlags preferences becomes the campaign parameter at initialize. The bridge, the
 * holder and AdFlags.campaign are static and outlive each test's application, so the campaign test
 * puts them back in a finally block.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.google.android.tools.AdFlags;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The bridge that the Application starts: it tracks the screen in front for the app's Dart side. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsBridgeTest {

    @Test
    public void theApplicationStartsTheBridgeWhichFollowsEachNewScreen() {
        // Nothing in the test builds the bridge, so a non-null value can only come from the
        // application's own start under the Robolectric runner.
        assertNotNull(AnalyticsBridge.bridge);
        Activity screen = Robolectric.buildActivity(Activity.class).create().get();
        assertSame(screen, ActivityHolder.INSTANCE.getCurrent());
    }

    @Test
    public void aScreenResumedAfterAnotherBecomesCurrentAgain() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).create();
        // A second created activity replaces the first as current, which gives the later resume of
        // the first something to switch back from.
        Activity second = Robolectric.buildActivity(Activity.class).create().get();
        assertSame(second, ActivityHolder.INSTANCE.getCurrent());
        first.start().resume();
        assertSame(first.get(), ActivityHolder.INSTANCE.getCurrent());
    }

    @Test
    public void anEventSentFromAWorkerThreadGoesOutOnTheMainThread() throws InterruptedException {
        AtomicBoolean sent = new AtomicBoolean();
        // The callback records whether it ran on the main looper's thread; it returns null only
        // because the lambda's type needs a value.
        Thread worker = new Thread(() -> AnalyticsBridge.bridge.sendOnMainThread("ad_show", false, () -> {
            sent.set(Looper.myLooper() == Looper.getMainLooper());
            return null;
        }));
        worker.start();
        worker.join();
        // After join the worker has finished, yet the flag is still false: the send was queued on
        // the main looper rather than run on the worker.
        assertFalse(sent.get());
        // Draining the paused main looper runs the queued send, which now sees the main thread and
        // sets the flag.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sent.get());
    }

    @Test
    public void aCampaignKeptFromTheLastStartIsSetAsTheUserPropertyAtTheNextStart() {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so initialize below already sees both stored keys.
        AdFlags.prefs(app).edit().putString("fl_campaign", "spring").putString("fl_meta_campaign", "spring").commit();
        try {
            // The empty list and a lookup that answers null for every key leave the stored
            // campaign as the only source of the parameter.
            AnalyticsBridge.INSTANCE.initialize(app, Collections.emptyList(), (context, key) -> null);
            assertEquals("spring", AnalyticsBridge.INSTANCE.getSentParams().get("campaign"));
        } finally {
            // The state outlives the test's application: leave it as a new install has it.
            AdFlags.campaign = "";
            AnalyticsBridge.INSTANCE.getSentParams().clear();
        }
    }
}
