/*
 * Exercises PromptDialog as a bottom sheet and LoadingDialog as a plain dialog on a Robolectric
 * activity. Once shown, the sheet must be expanded with collapsing skipped, unless expandFully is
 * cleared first. Its start button must run the passed action and dismiss the sheet. The plain
 * dialog must have its page-info and animated views bound once shown, and its cancel must reach
 * the callback's cancel.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import app.dialog.PromptDialog;

import kotlin.Unit;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import word.office.pelrevik.document.docx.reader.R;

/** The bottom sheets and plain dialogs that the parts' dialogs extend. */
@RunWith(RobolectricTestRunner.class)
public class BaseDialogsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void aSheetBindsItsLayoutAndOpensExpanded() {
        boolean[] acted = {false};
        // The action is a Kotlin function returning Unit, so the Java lambda has to return
        // Unit.INSTANCE. The one-element array lets the lambda record that it ran.
        PromptDialog sheet = new PromptDialog(activity, true, true, () -> {
            acted[0] = true;
            return Unit.INSTANCE;
        });
        sheet.show();
        // Drains the main looper so anything the sheet posted while showing has run before its
        // behavior's state is read.
        ShadowLooper.idleMainLooper();
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.getBehavior().getState());
        assertTrue(sheet.getBehavior().getSkipCollapsed());

        sheet.findViewById(R.id.tv_start_conversion).performClick();
        assertTrue(acted[0]);
        assertFalse(sheet.isShowing());
    }

    @Test
    public void aSheetThatClearsExpandFullyKeepsItsCollapsedState() {
        PromptDialog sheet = new PromptDialog(activity, true, true, () -> Unit.INSTANCE);
        // Cleared before show(), so the sheet is shown without being forced to the expanded state.
        sheet.expandFully = false;
        sheet.show();
        ShadowLooper.idleMainLooper();
        assertNotEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.getBehavior().getState());
    }

    @Test
    public void aPlainDialogBindsItsViewsWhenCreatedAndHandsOnItsCancel() {
        boolean[] cancelled = {false};
        LoadingDialog dialog = new LoadingDialog(activity, new LoadingDialog.ActionCallback() {
            @Override public void onConfirm() { }
            @Override public boolean onValidate() { return true; }
            @Override public void cancel() { cancelled[0] = true; }
        });
        dialog.show();
        // The flag controls visibility. With true, the count is shown as its decimal text, so 12
        // reads "12". With false, the view is hidden with GONE.
        dialog.updatePageInfo(12, true);
        assertEquals("12", dialog.pageInfoView.getText().toString());
        dialog.updatePageInfo(12, false);
        assertEquals(View.GONE, dialog.pageInfoView.getVisibility());
        assertEquals(dialog.findViewById(R.id.loading_fill), dialog.animatedView);

        // The cancel reaches the callback only after the looper is drained.
        dialog.cancel();
        ShadowLooper.idleMainLooper();
        assertTrue(cancelled[0]);
    }
}
