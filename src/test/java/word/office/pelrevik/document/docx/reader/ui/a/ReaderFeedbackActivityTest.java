/*
 * Checks the feedback screen, which is opened with the name of the place it was reached from. The
 * first test opens it through the static start method, writes a crash log into the app's files and
 * adds a picked picture, then reads the mail intent that the send button starts. The second test
 * shows that text made of blanks is refused and nothing is sent.
 */
package word.office.pelrevik.document.docx.reader.ui.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import word.office.pelrevik.document.docx.reader.R;
import word.office.pelrevik.document.docx.reader.MainActivityTest;

/** Feedback: the screen opens from the rate prompt or settings and mails the text with the pictures picked. */
@RunWith(RobolectricTestRunner.class)
public class ReaderFeedbackActivityTest {
    /** The screens a test opened: destroyed after it, so that no layout listener or background work of theirs outlives it. */
    @org.junit.After
    public void destroyOpened() {
        MainActivityTest.destroyOpened();
    }

    @Test
    public void feedbackIsMailedWithThePicturesPicked() throws IOException {
        // A bare Activity serves as the host, so the intent that start() builds can be read from
        // its shadow.
        Activity host = MainActivityTest.opened(Robolectric.buildActivity(Activity.class)).setup().get();
        // "rate" is the source name passed to start; it shows up in the mail text in parentheses.
        ReaderFeedbackActivity.start("rate", host);
        Intent open = Shadows.shadowOf(host).getNextStartedActivity();
        // The screen is built from the intent start() produced, so the source extra reaches it as
        // it would in the app.
        ReaderFeedbackActivity screen = MainActivityTest.opened(Robolectric.buildActivity(ReaderFeedbackActivity.class, open)).setup().get();

        // A crash.log in the files directory is attached to the mail; writing it here makes that
        // attachment appear.
        try (FileWriter log = new FileWriter(new File(screen.getFilesDir(), "crash.log"))) {
            log.write("E/i: crashed");
        }
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // The picture goes straight into the selected group's list of URIs, as if it had been
        // picked in the gallery.
        screen.getSelectedGroup().getUris().add(picture);
        ((EditText) screen.findViewById(R.id.feedback_text)).setText("  The page turns too slowly  ");
        // The text has spaces on both sides; sending trims them.
        screen.findViewById(R.id.feedback_send).performClick();

        Intent mail = Shadows.shadowOf(screen).getNextStartedActivity();
        // ACTION_SEND_MULTIPLE is used because the mail carries more than one attachment.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertArrayEquals(new String[]{"feedback@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The body is built as the trimmed text, a blank line, the source in parentheses, two more
        // blank lines, then the system info block. Here that gives "The page turns too
        // slowly\n\n(rate)\n\n\nSystem info" and so on.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("The page turns too slowly\n\n(rate)\n\n\nSystem info"));
        Uri log = Uri.parse("content://word.office.pelrevik.document.docx.reader/files/crash.log");
        // The order of the streams is fixed: the crash log, given as a content URI of the app's
        // files, comes first and the picked pictures follow.
        assertEquals(Arrays.asList(log, picture), mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
        // Sending finishes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        // Built without an intent, so no source extra is present.
        ReaderFeedbackActivity screen = MainActivityTest.opened(Robolectric.buildActivity(ReaderFeedbackActivity.class)).setup().get();
        ((EditText) screen.findViewById(R.id.feedback_text)).setText("   ");
        screen.findViewById(R.id.feedback_send).performClick();
        assertNull(Shadows.shadowOf(screen).getNextStartedActivity());
        // The refusal shows as an error on the text field itself.
        assertNotNull(((EditText) screen.findViewById(R.id.feedback_text)).getError());
        assertFalse(screen.isFinishing());
    }
}
