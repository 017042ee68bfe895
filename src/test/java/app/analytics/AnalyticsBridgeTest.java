package app.analytics;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The bridge that the Application starts: it tracks the screen in front for the app's Dart side. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsBridgeTest {

    @Test
    public void theApplicationStartsTheBridgeWhichFollowsEachNewScreen() {
        assertNotNull(AnalyticsBridge.bridge);
        Activity screen = Robolectric.buildActivity(Activity.class).create().get();
        assertSame(screen, ActivityHolder.INSTANCE.getCurrent());
    }
}
