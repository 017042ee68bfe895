/*
 * Brings up the home screen and steers its rating prompts through fields of the RateConfig and
 * AppConfig singletons and RateManager's static flags. Idling the main looper then lets the
 * screen's prompt logic run. The tests walk the ask sheet to the star dialog and on to the store
 * or the feedback screen. They also check when the ask sheet may appear: after a preview has been
 * counted and once rateShowTime is more than a day back. Because all of this state is static,
 * reset clears it before each test and tearDown drops the singletons afterwards.
 */
package app.rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.config.AppConfig;
import app.docx.ui.SwitchTask;
import app.rate2.RateBottomSheetDialog;
import app.rate2.RateDialog;
import word.office.pelrevik.document.docx.reader.MainActivity;
import word.office.pelrevik.document.docx.reader.MainActivityTest;
import word.office.pelrevik.document.docx.reader.R;
import word.office.pelrevik.document.docx.reader.ui.a.ReaderFeedbackActivity;

/** The rating prompts the home screen weighs as it comes up: the ask sheet, the stars, the store, feedback. */
@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {

    @Before
    public void reset() {
        // The cached instances are dropped and the static flags cleared, so no state from another
        // test carries over.
        RateConfig.instance = null;
        AppConfig.instance = null;
        RateManager.feedbackShown = false;
        RateManager.dialogShowing = false;
        RateManager.dialogVisible = false;
        RateManager.isRateEnabled = false;
        RateManager.ratingSubmitted = false;
        // Set on the fresh AppConfig after the reset above, so it holds for every test.
        AppConfig.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).allowIndonesiaRate = true;
    }

    @After
    public void tearDown() {
        RateConfig.instance = null;
        AppConfig.instance = null;
    }

    /**
     * The home screen, with the debug switch on once it has come up, before its prompts are weighed: the locales
     * the prompt skips are hidden strings, and that switch turns the check off; the home banner's debug branch,
     * as the screen comes up, would read the hidden country codes of the subscription settings.
     */
    private static MainActivity homeInDebug() {
        MainActivity main = MainActivityTest.homeBehindCheck(null);
        AppConfig.getInstance(main).openDebug = true;
        return main;
    }

    /** The home screen as it comes up, with its prompts weighed. */
    private static MainActivity home() {
        MainActivity main = homeInDebug();
        ShadowLooper.idleMainLooper();
        return main;
    }

    private static RateDialog shownStars() {
        // The latest dialog must be the star dialog and showing, which makes the cast after it
        // sound.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RateDialog && dialog.isShowing());
        return (RateDialog) dialog;
    }

    @Test
    public void askSheetAfterAPreviewLeadsToFiveStarsAndTheStore() {
        MainActivity context = homeInDebug();
        // One preview and a last showing 25 hours back (25 × 3,600,000 ms) meet both conditions
        // the ask sheet waits for. They are set before idling so the screen's check sees them.
        RateConfig.getInstance(context).previewCount = 1;
        RateConfig.instance.rateShowTime = System.currentTimeMillis() - 25 * 3_600_000L;
        ShadowLooper.idleMainLooper();

        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof RateBottomSheetDialog && sheet.isShowing());
        // feedbackShown is true while the sheet is up and false once its button closes it.
        assertTrue(RateManager.feedbackShown);
        // This button closes the sheet and brings up the star dialog.
        sheet.findViewById(R.id.id_btn1).performClick();
        assertFalse(sheet.isShowing());
        assertFalse(RateManager.feedbackShown);

        RateDialog stars = shownStars();
        // Submit stays disabled until a star is picked.
        assertFalse(stars.findViewById(R.id.rating_submit_button).isEnabled());
        stars.findViewById(R.id.star5).performClick();
        assertEquals(5, stars.getRatingLevel());
        stars.findViewById(R.id.rating_submit_button).performClick();

        Intent store = Shadows.shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // A five-star submit aims an ACTION_VIEW intent at the com.android.vending package with
        // the app's details page. It also sets rated5Stars, closes the dialog and clears
        // dialogShowing.
        assertEquals("com.android.vending", store.getPackage());
        assertEquals("https://play.google.com/store/apps/details?id=" + context.getPackageName(), store.getDataString());
        assertTrue(RateConfig.getInstance(context).rated5Stars);
        assertFalse(stars.isShowing());
        assertFalse(RateManager.dialogShowing);
    }

    @Test
    public void theAskSheetComesOnceEvenADayLater() {
        MainActivity main = homeInDebug();
        RateConfig.getInstance(main).previewCount = 1;
        RateConfig.instance.rateShowTime = System.currentTimeMillis() - 25 * 3_600_000L;
        ShadowLooper.idleMainLooper();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // isShowedAsk records that the sheet has been shown.
        assertTrue(sheet instanceof RateBottomSheetDialog && RateConfig.instance.isShowedAsk);
        sheet.dismiss();
        // Dismissing the sheet also clears feedbackShown.
        assertFalse(RateManager.feedbackShown);

        RateConfig.instance.rateShowTime = System.currentTimeMillis() - 25 * 3_600_000L;
        // With the time moved back a day again, the check is rerun; the latest dialog is still the
        // dismissed sheet, so nothing new was shown.
        new SwitchTask(main, 6).run();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog() == sheet && !sheet.isShowing());
    }

    @Test
    public void fewerStarsFromTheHomeEntryLeadToFeedback() {
        MainActivity main = home();
        // The home screen's rate entry opens the star dialog directly, without the ask sheet.
        main.findViewById(R.id.main_rate).performClick();
        RateDialog stars = shownStars();
        stars.findViewById(R.id.star3).performClick();
        assertEquals(3, stars.getRatingLevel());
        // Three stars lead to the feedback screen instead of the store, and rated5Stars stays
        // false.
        stars.findViewById(R.id.rating_submit_button).performClick();

        Intent feedback = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(ReaderFeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        assertFalse(RateConfig.getInstance(main).rated5Stars);
    }

    @Test
    public void askSheetWaitsForAPreviewAndADayAndTheEntryGoesOnceRated() {
        MainActivity main = home();
        // Right after coming up, with no preview counted, no prompt is shown.
        assertNull(ShadowDialog.getLatestDialog());

        RateConfig.getInstance(main).previewCount = 1;
        // A preview is counted now, but the last showing is only an hour back, so there is still
        // no sheet and the rate entry stays visible.
        RateConfig.instance.rateShowTime = System.currentTimeMillis() - 3_600_000L;
        new SwitchTask(main, 6).run();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, main.rateEntryView.getVisibility());

        // Once rated5Stars is set, rerunning the check shows no sheet and hides the rate entry.
        RateConfig.instance.rated5Stars = true;
        new SwitchTask(main, 6).run();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, main.rateEntryView.getVisibility());
    }
}
