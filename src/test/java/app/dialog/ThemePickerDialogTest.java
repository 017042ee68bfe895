/*
 * Opens the theme picker the way a user does, through the home screen's overflow popup, and checks
 * when a choice takes effect. Picking a row only marks it; the value stored under user_theme and
 * AppCompatDelegate's default night mode change only once confirm is clicked. Confirm also closes
 * the sheet and sets fade animations on the activity and its window. tearDown clears the opened
 * screens, the cached prefs instance and the default night mode, since all three outlive a single
 * test and would otherwise carry into the next one.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.file.PublicNamePrefs;
import lib.android.libbase.utils.ThrottledClickListener;
import word.office.pelrevik.document.docx.reader.MainActivity;
import word.office.pelrevik.document.docx.reader.MainActivityTest;
import word.office.pelrevik.document.docx.reader.R;

/** The theme picker, from the home screen's menu: the theme picked in its list is stored and applied only on its confirm, with a fade. */
@RunWith(RobolectricTestRunner.class)
public class ThemePickerDialogTest {

    @After
    public void tearDown() {
        MainActivityTest.destroyOpened();
        PublicNamePrefs.instance = null;
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void thePickedThemeIsStoredAndAppliedOnConfirm() {
        MainActivity main = MainActivityTest.homeBehindCheck(null);
        main.showMoreMenu(main.findViewById(R.id.main_more));
        // The popup's fourth child is the theme entry. The label check below pins that, so a
        // reordered menu fails here instead of clicking the wrong entry.
        TextView entry = (TextView) ((LinearLayout) main.popupWindow.getContentView()).getChildAt(3);
        assertEquals(main.getString(R.string.main_menu_theme), entry.getText().toString());
        entry.performClick();
        // The entry's click shows the picker before performClick returns, so the latest dialog is
        // the picker.
        ThemePickerDialog dialog = (ThemePickerDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.theme_list);
        // Row 1 is built straight from the adapter and clicked; it maps to dark, giving
        // MODE_NIGHT_YES and a stored 1 after confirm.
        View dark = list.getAdapter().getView(1, null, list);
        dark.performClick();
        // The stored value is still the getInt default of 0 right after the pick, so nothing is
        // written before confirm.
        assertEquals(0, PublicNamePrefs.getInstance(main).prefs.getInt("user_theme", 0));

        // Confirm follows the entry and row clicks closely; zeroing the throttle's shared
        // timestamp keeps that click from being swallowed.
        ThrottledClickListener.lastClickTime = 0;
        dialog.findViewById(R.id.theme_confirm).performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(1, PublicNamePrefs.getInstance(main).prefs.getInt("user_theme", 0));
        assertFalse(dialog.isShowing());
        // The enter and exit fades are recorded as the activity's pending transition, and the
        // window gets the fade style.
        assertEquals(R.anim.theme_fade_in, shadowOf(main).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.theme_fade_out, shadowOf(main).getPendingTransitionExitAnimationResourceId());
        assertEquals(R.style.ThemeFadeAnimation, main.getWindow().getAttributes().windowAnimations);
    }

    @Test
    public void confirmingWithoutPickingKeepsTheStoredTheme() {
        MainActivity main = MainActivityTest.homeBehindCheck(null);
        // commit writes synchronously, so the stored 2 is in place before the menu opens.
        PublicNamePrefs.getInstance(main).prefs.edit().putInt("user_theme", 2).commit();
        main.showMoreMenu(main.findViewById(R.id.main_more));
        ((LinearLayout) main.popupWindow.getContentView()).getChildAt(3).performClick();
        ThrottledClickListener.lastClickTime = 0;
        ShadowDialog.getLatestDialog().findViewById(R.id.theme_confirm).performClick();
        // Confirming with no row picked must not overwrite the stored 2.
        assertEquals(2, PublicNamePrefs.getInstance(main).prefs.getInt("user_theme", 0));
    }
}
