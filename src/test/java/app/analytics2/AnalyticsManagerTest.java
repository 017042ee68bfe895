/*
 * Resets the static AnalyticsManager.instance to null and runs ReaderApplication.onCreate by hand.
 * The singleton must then hold a fire-analytics helper, which proves that onCreate itself hands
 * the helper over rather than a holder left behind by an earlier test.
 */
package app.analytics2;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import word.office.pelrevik.document.docx.reader.ReaderApplication;

/** The analytics helper is handed over as the Application starts, so the code that reaches it does not fail. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest {

    @Test
    public void applicationStartHandsOverTheAnalyticsHelper() {
        // The holder outlives the test's application: start from none, as a new process does.
        AnalyticsManager.instance = null;
        ((ReaderApplication) RuntimeEnvironment.getApplication()).onCreate();
        assertNotNull(AnalyticsManager.getInstance().getFireAnalytics());
    }
}
