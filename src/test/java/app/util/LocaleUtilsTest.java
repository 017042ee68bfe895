/*
 * Covers LocaleUtils in three steps: saving a language choice, applying it to get a context whose
 * configuration carries that locale, and reading back the code for it. It also covers what
 * "default" resolves to under a given system locale. Each @Config qualifier sets the system locale
 * for one test. German is kept, while Swahili falls back to English.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app's own language choice: the language saved, the locale the screens get from it. */
@RunWith(RobolectricTestRunner.class)
public class LocaleUtilsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).get();

    @Before
    @After // the store keeps the last language saved here (Chinese): later tests follow the system again
    public void forgetAnEarlierApplicationsPreferences() {
        PreferencesManager.Companion.setInstance(null);
    }

    @Test
    public void aSavedLanguageIsTheLocaleTheScreensGet() {
        LocaleUtils.saveLanguage(activity, "pt");
        Context localized = LocaleUtils.applyLocale(activity);
        // A saved "pt" is applied as the locale pt_BR, not as a bare language.
        assertEquals(new Locale("pt", "BR"), localized.getResources().getConfiguration().getLocales().get(0));
        // Portuguese, Indonesian and Chinese keep their country in the code; others do not.
        assertEquals("pt_BR", LocaleUtils.getLanguageCode(activity));
        LocaleUtils.saveLanguage(activity, "ja");
        assertEquals("ja", LocaleUtils.getLanguageCode(activity));
        LocaleUtils.saveLanguage(activity, "zh_TW");
        assertEquals("zh_TW", LocaleUtils.getLanguageCode(activity));
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void followingTheSystemKeepsASupportedSystemLanguage() {
        // With nothing saved, the saved language reads "default", which means following the
        // system.
        assertEquals("default", LocaleUtils.getSavedLanguage(activity));
        assertEquals(Locale.GERMANY, LocaleUtils.resolveLocale("default"));
    }

    @Test
    @Config(qualifiers = "sw-rKE")
    public void anUnsupportedSystemLanguageFallsBackToEnglish() {
        assertEquals(Locale.ENGLISH, LocaleUtils.resolveLocale("default"));
    }
}
