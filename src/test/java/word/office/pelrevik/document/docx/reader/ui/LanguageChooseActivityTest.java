/*
 * Checks the language screen from three sides: a language picked and confirmed is saved and
 * relaunches the home screen in that language, the first-run ad slot hides when no ad fills, and
 * back leaves the saved language alone. Each test opens its screen through
 * MainActivityTest.opened, and the After step resets the saved language and destroys what was
 * opened. Both the saved language and AdLoader.instance are static and outlive a single test, so
 * each test resets them before or after use.
 */
package word.office.pelrevik.document.docx.reader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import app.ads3.AdLoader;
import app.util.LocaleUtils;
import word.office.pelrevik.document.docx.reader.MainActivity;
import word.office.pelrevik.document.docx.reader.MainActivityTest;
import word.office.pelrevik.document.docx.reader.MainLaunchActivity;
import word.office.pelrevik.document.docx.reader.R;

/** Language choice: the language picked becomes the app's, and the home screen opens anew in it. */
@RunWith(RobolectricTestRunner.class)
public class LanguageChooseActivityTest {

    /**
     * Runs after every test, whether it passed or not, so that neither a saved language nor an
     * open screen leaks into the next test.
     */
    @org.junit.After
    public void followTheSystemAgain() {
        // The language store outlives the test's application: leave the app following the system.
        LocaleUtils.saveLanguage(org.robolectric.RuntimeEnvironment.getApplication(), "default");
        // Destroys the screens opened through MainActivityTest.opened in this test, including the
        // relaunch and home screens of the first test.
        MainActivityTest.destroyOpened();
    }

    @Test
    public void pickedLanguageIsSavedAndHomeOpensAnew() {
        // setup() drives the activity through create, start, resume and the first layout, so the
        // list and its adapter exist before the rows are touched.
        LanguageChooseActivity screen = MainActivityTest.opened(Robolectric.buildActivity(LanguageChooseActivity.class)).setup().get();
        RecyclerView list = screen.findViewById(R.id.language_list);
        // The row's position comes from the same list the screen shows, so the test does not
        // depend on where German sits in that list.
        int german = LocaleUtils.getLanguageList().indexOf("de");
        // A RecyclerView only binds view holders for rows it has laid out. Scrolling to the row
        // and then laying the list out 20000 pixels tall makes sure the German row has a holder;
        // without this, findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(german);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        // The click goes through the row's own listener, the same path a finger takes, and not
        // through the adapter.
        list.findViewHolderForAdapterPosition(german).itemView.performClick();
        // Picking a row only marks it in the adapter; nothing is saved until the done button is
        // pressed.
        assertEquals(german, screen.adapter.selectedPosition);

        // The done button saves the marked language and starts the launch activity.
        screen.findViewById(R.id.language_done).performClick();
        assertEquals("de", LocaleUtils.getSavedLanguage(screen));
        // getNextStartedActivity takes the intent off the shadow's queue, so the launch intent is
        // read once here.
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(MainLaunchActivity.class.getName(), next.getComponent().getClassName());

        // The relaunch is built from the very intent the language screen started, so any extras it
        // carries reach the launch activity.
        MainLaunchActivity relaunch = MainActivityTest.opened(Robolectric.buildActivity(MainLaunchActivity.class, next)).setup().get();
        Intent home = Shadows.shadowOf(relaunch).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK is tested as one bit of the flag word: the home screen must
        // replace the old task, whose screens still use the old language.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The screens that open from now on are in the language picked.
        MainActivity main = MainActivityTest.homeBehindCheck(home);
        // The first locale of the home screen's configuration shows which language its resources
        // were loaded in.
        assertEquals("de", main.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void languageAdSlotIsHiddenWhenNoAdFills() {
        // Clearing the static instance makes the screen create a fresh loader, so the fields read
        // below belong to this screen and not to one from an earlier test.
        AdLoader.instance = null;
        // EXTRA_FIRST_RUN set to true is the case in which the screen asks for an ad at all.
        LanguageChooseActivity screen = MainActivityTest.opened(Robolectric.buildActivity(LanguageChooseActivity.class,
                new Intent().putExtra(LanguageChooseActivity.EXTRA_FIRST_RUN, true))).setup().get();
        AdLoader ad = AdLoader.instance;
        // The loader's helper must hold this very screen as its host; assertSame compares
        // identity, not equality.
        assertSame(screen, ad.adHelper.host);
        assertTrue(ad.firstOpen);
        assertNotNull(ad.adCallback);
        // The load ends in no fill: the slot under the list stays hidden, and the screen works on.
        ShadowLooper.idleMainLooper();
        assertFalse(ad.hasAd());
        assertEquals(View.GONE, screen.findViewById(R.id.language_ad).getVisibility());
        // adResult stays 0 after a load that ends with no fill.
        assertEquals(0, screen.adResult);
    }

    @Test
    public void backLeavesTheLanguageAndTheFirstRunGoesOnHome() {
        // Opened as a first run, so that back leads on to the home screen.
        LanguageChooseActivity screen = MainActivityTest.opened(Robolectric.buildActivity(LanguageChooseActivity.class,
                new Intent().putExtra(LanguageChooseActivity.EXTRA_FIRST_RUN, true))).setup().get();
        // The language saved before any pick, read back after back to show it was not changed.
        String before = LocaleUtils.getSavedLanguage(screen);
        // Marks the row at position 2 in the adapter without confirming it, so a save on back
        // would show up as a changed language.
        screen.adapter.select(2);
        // Back goes through the dispatcher, which is where the screen's back callback is
        // registered.
        screen.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(before, LocaleUtils.getSavedLanguage(screen));
        assertTrue(screen.isFinishing());
        // On a first run, leaving the screen starts the home screen so the user is not left with
        // no screen at all.
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Opened without the first-run extra: the screen was reached from inside the app.
        LanguageChooseActivity later = MainActivityTest.opened(Robolectric.buildActivity(LanguageChooseActivity.class)).setup().get();
        later.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(later.isFinishing());
        // peekNextStartedActivity looks without taking: null means back only finished the screen
        // and started nothing.
        assertFalse(Shadows.shadowOf(later).peekNextStartedActivity() != null);
    }
}
