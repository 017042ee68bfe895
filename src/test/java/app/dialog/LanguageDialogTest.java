/*
 * Opens the home screen through MainActivityTest.homeBehindCheck, shows the more menu from its
 * main_more view and clicks the menu's first row. The language dialog's signing check must then
 * end the process with status 0, as SignatureChecksTest.exitStatusOf reports. tearDown destroys
 * any activity the helper opened, so none carries into the next test.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import security.SignatureChecksTest;
import word.office.pelrevik.document.docx.reader.MainActivity;
import word.office.pelrevik.document.docx.reader.MainActivityTest;
import word.office.pelrevik.document.docx.reader.R;

/** The home menu's language entry opens the language dialog, which checks the signing as it is laid out: an unsigned build ends there. */
@RunWith(RobolectricTestRunner.class)
public class LanguageDialogTest {

    @After
    public void tearDown() {
        MainActivityTest.destroyOpened();
    }

    @Test
    public void theMenusLanguageEntryEndsAnUnsignedBuildAsItsDialogOpens() {
        MainActivity main = MainActivityTest.homeBehindCheck(null);
        main.showMoreMenu(main.findViewById(R.id.main_more));
        // The popup's content view holds the menu rows, and its first child is the language entry.
        LinearLayout menu = (LinearLayout) main.popupWindow.getContentView();
        assertEquals(0, SignatureChecksTest.exitStatusOf(() -> menu.getChildAt(0).performClick()));
    }
}
