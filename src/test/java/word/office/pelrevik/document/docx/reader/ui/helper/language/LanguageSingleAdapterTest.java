/*
 * Checks the language dialog's adapter: built with the code of the language in use and a list of
 * codes, it shows each code's display name and a radio button that is checked only on the current
 * row. A click on a row's layout moves the mark, and views bound afterwards, new or reused, show
 * the new mark.
 */
package word.office.pelrevik.document.docx.reader.ui.helper.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import app.util.LocaleUtils;
import word.office.pelrevik.document.docx.reader.R;

/** The language dialog's list: the language in use is marked, and a tapped row takes the mark. */
@RunWith(RobolectricTestRunner.class)
public class LanguageSingleAdapterTest {

    @Test
    public void marksTheCurrentLanguageAndMovesTheMarkToATappedRow() {
        Context context = RuntimeEnvironment.getApplication();
        // The list is copied into a new ArrayList, so the adapter gets a list of its own that can
        // be changed.
        LanguageSingleAdapter adapter = new LanguageSingleAdapter(context, "fr", new ArrayList<>(Arrays.asList("en", "fr")));
        FrameLayout parent = new FrameLayout(context);
        // null as convertView makes the adapter inflate a new row.
        View en = adapter.getView(0, null, parent);
        // The label is the entry for "en" in LocaleUtils' map of names, not the code itself.
        assertEquals(LocaleUtils.getLanguageNames(context).get("en"), ((TextView) en.findViewById(R.id.tv_language)).getText().toString());
        assertFalse(((RadioButton) en.findViewById(R.id.checkbox)).isChecked());
        // Row 1 is "fr", the current language, so its button is checked.
        assertTrue(((RadioButton) adapter.getView(1, null, parent).findViewById(R.id.checkbox)).isChecked());

        // The click listener sits on the row's layout, not on the radio button.
        en.findViewById(R.id.layout_language).performClick();
        // Binding row 0 again into its old view shows the mark moved to it.
        assertTrue(((RadioButton) adapter.getView(0, en, parent).findViewById(R.id.checkbox)).isChecked());
        // A newly inflated row 1 is unchecked, so only one row holds the mark.
        assertFalse(((RadioButton) adapter.getView(1, null, parent).findViewById(R.id.checkbox)).isChecked());
    }
}
