/*
 * Drives the default-reader path under Robolectric: accepting an open-file dialog on a bare host
 * activity must close the dialog and start the guide activity. The guide is then built from the
 * very intent the host started. Its title must carry a colored span, its subtext must match a
 * formatted resource, and its action button must finish it.
 */
package word.office.pelrevik.document.docx.reader.util.defaultReader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import word.office.pelrevik.document.docx.reader.R;
import word.office.pelrevik.document.docx.reader.MainActivityTest;

/** Default-reader guides: with no default reader set, the open-file prompt opens the chooser and the guide over it. */
@RunWith(RobolectricTestRunner.class)
public class DefaultReaderGuideTest {
    /** The screens a test opened: destroyed after it, so that no layout listener or background work of theirs outlives it. */
    @org.junit.After
    public void destroyOpened() {
        MainActivityTest.destroyOpened();
    }

    @Test
    public void openFilePromptLeadsToGuideWhichMarksItsWordsAndCloses() {
        Activity host = MainActivityTest.opened(Robolectric.buildActivity(Activity.class)).setup().get();
        OpenFileDialog dialog = new OpenFileDialog(host, 1, "a.pdf", null);
        dialog.show();
        dialog.findViewById(R.id.show_dialog_main).performClick();
        assertTrue(dialog.accepted);
        assertTrue(!dialog.isShowing());

        // The system's chooser for the kind of file, with the guide over it.
        ShadowActivity shadow = Shadows.shadowOf(host);
        Intent guide = null;
        // getNextStartedActivity removes and returns the oldest intent the host started, and null
        // once none remain, so this drains them all. Intents without an explicit component, such
        // as a chooser request, are skipped, and the last one that names a class is kept.
        for (Intent started = shadow.getNextStartedActivity(); started != null; started = shadow.getNextStartedActivity()) {
            if (started.getComponent() != null) {
                guide = started;
            }
        }
        // If no started intent named a component, guide is still null here and the test ends with
        // a NullPointerException rather than an assertion failure.
        assertEquals(SettingOpenWithGuideAActivity.class.getName(), guide.getComponent().getClassName());

        // Launching the guide with the captured intent hands it whatever extras the dialog put
        // there.
        SettingOpenWithGuideAActivity act = MainActivityTest.opened(Robolectric.buildActivity(SettingOpenWithGuideAActivity.class, guide)).setup().get();
        TextView title = act.findViewById(R.id.tvTitle);
        assertEquals("Set a default reader for your documents", title.getText().toString());
        // The cast holds only if the title was set as styled text; a plain String would throw
        // ClassCastException.
        Spanned marked = (Spanned) title.getText();
        // Taking element 0 needs at least one ForegroundColorSpan over the title, or the array
        // access throws; only the first span's range is checked.
        ForegroundColorSpan span = marked.getSpans(0, marked.length(), ForegroundColorSpan.class)[0];
        assertEquals("default reader", marked.subSequence(marked.getSpanStart(span), marked.getSpanEnd(span)).toString());
        // The expected subtext is guide_a_sub formatted with the app name, with every square
        // bracket removed, so the view must show it without those characters.
        assertEquals(act.getString(R.string.guide_a_sub, act.getString(R.string.app_name)).replace("[", "").replace("]", ""),
                ((TextView) act.findViewById(R.id.tvSubText)).getText().toString());
        act.findViewById(R.id.btnAction).performClick();
        assertTrue(act.isFinishing());
    }
}
