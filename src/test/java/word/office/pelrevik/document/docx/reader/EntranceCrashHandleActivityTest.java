/*
 * Checks the crash screen's two ways out and one way in. Opening EntranceCrashHandleActivity shows
 * an AlertDialog: its positive button starts a VIEW intent for the app's own store page, its
 * negative button starts ReaderFeedbackActivity, and both finish the screen. A
 * BaseDocumentActivity subclass whose initViews throws is then shown to start this crash screen.
 */
package word.office.pelrevik.document.docx.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import app.dispatch.BaseDocumentActivity;
import word.office.pelrevik.document.docx.reader.ui.a.ReaderFeedbackActivity;

/** The crash screen: a damaged install is told to reinstall from the store, or to send feedback. */
@RunWith(RobolectricTestRunner.class)
public class EntranceCrashHandleActivityTest {
    /** The screens a test opened: destroyed after it, so that no layout listener or background work of theirs outlives it. */
    @org.junit.After
    public void destroyOpened() {
        MainActivityTest.destroyOpened();
    }

    /**
     * The activity comes back through the one-element array and the dialog as the return value.
     * getLatestDialog is the last dialog shown in the process, so nothing else may show a dialog
     * between setup and this read.
     */
    private static AlertDialog open(EntranceCrashHandleActivity[] out) {
        out[0] = MainActivityTest.opened(Robolectric.buildActivity(EntranceCrashHandleActivity.class)).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void installOpensStorePageAndFeedbackOpensFeedback() {
        EntranceCrashHandleActivity[] act = new EntranceCrashHandleActivity[1];
        AlertDialog dialog = open(act);
        assertEquals("Program corrupted, please reinstall the app from Google Play.",
                Shadows.shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the click left on the main looper before the started intent and the
        // finishing state are read.
        ShadowLooper.idleMainLooper();
        Intent store = Shadows.shadowOf(act[0]).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + act[0].getPackageName(), store.getDataString());
        assertTrue(act[0].isFinishing());

        // A new activity and dialog are built for the negative button, because the first activity
        // is already finishing.
        dialog = open(act);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(ReaderFeedbackActivity.class.getName(),
                Shadows.shadowOf(act[0]).getNextStartedActivity().getComponent().getClassName());
        assertTrue(act[0].isFinishing());
    }

    /** A document screen whose views fail to build. */
    public static class BrokenScreen extends BaseDocumentActivity {
        /**
         * Layout id 0 together with an initViews that always throws makes the base class's setup
         * fail at its views step.
         */
        @Override public int getLayoutResId() { return 0; }
        @Override public void initViews() { throw new IllegalStateException("damaged install"); }
        @Override public void initListeners() {}
    }

    @Test
    public void documentScreenWhoseSetupThrowsOpensTheCrashScreen() {
        BrokenScreen screen = MainActivityTest.opened(Robolectric.buildActivity(BrokenScreen.class)).setup().get();
        assertEquals(EntranceCrashHandleActivity.class.getName(),
                Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
