/*
 * Robolectric tests of how AdConfig2 persists. Values changed in memory and saved with saveToPrefs
 * must come back from a fresh getInstance. Malformed stored text must leave every default in
 * place. Each test clears the static instance first, so getInstance loads from storage instead of
 * returning an object cached by an earlier test.
 */
package ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import config.ConfigStore;

/** The ad settings that the debug screen writes and the ad managers read survive a restart. */
@RunWith(RobolectricTestRunner.class)
public class AdConfig2Test {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AdConfig2.instance = null;
    }

    @Test
    public void savedSettingsAreReadBackAfterRestart() {
        AdConfig2 config = AdConfig2.getInstance(context);
        assertTrue(config.isOpenBackOpenAd);
        // 120000 ms, two minutes, is the interval read before anything has been saved.
        assertEquals(120000L, config.openBackOpenAdIntervalTime);

        config.isOpenBackOpenAd = false;
        config.openBackOpenAdIntervalTime = 45000L;
        config.debugCfgAdSourceType = "M";
        // saveToPrefs is the step that makes the three changes above reach storage.
        config.saveToPrefs(context);

        // Dropping the instance plays a restart: the saved preferences are the only thing that
        // carries the values into the new object.
        AdConfig2.instance = null;
        AdConfig2 reread = AdConfig2.getInstance(context);
        assertFalse(reread.isOpenBackOpenAd);
        assertEquals(45000L, reread.openBackOpenAdIntervalTime);
        assertEquals("M", reread.debugCfgAdSourceType);
    }

    @Test
    public void unreadableStoredSettingsKeepTheDefaults() {
        // The text is written through ConfigStore under the two names the test uses for the stored
        // config. Its parse must fail without touching the defaults checked below.
        ConfigStore.putString(context, "{not json", "app_ad_config", "app_ad_config_key");
        AdConfig2 config = AdConfig2.getInstance(context);
        assertTrue(config.isOpenBackOpenAd);
        // 3000 and 1440 are two more defaults that the bad input must not disturb.
        assertEquals(3000L, config.openBackOpenAdReqTimeout);
        assertEquals(1440, config.quickCloseInterstitialResetDebug);
    }
}
