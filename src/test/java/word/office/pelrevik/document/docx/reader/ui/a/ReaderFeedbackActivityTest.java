package word.office.pelrevik.document.docx.reader.ui.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import word.office.pelrevik.document.docx.reader.R;

/** Feedback: the screen opens from the rate prompt or settings and sends the text through a sending app. */
@RunWith(RobolectricTestRunner.class)
public class ReaderFeedbackActivityTest {

    @Test
    public void feedbackIsSentThroughAChosenApp() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReaderFeedbackActivity.start("rate", host);
        Intent open = Shadows.shadowOf(host).getNextStartedActivity();
        ReaderFeedbackActivity screen = Robolectric.buildActivity(ReaderFeedbackActivity.class, open).setup().get();

        ((EditText) screen.findViewById(R.id.feedback_text)).setText("  The page turns too slowly  ");
        screen.findViewById(R.id.feedback_send).performClick();

        Intent chooser = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent message = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, message.getAction());
        assertEquals("The page turns too slowly\n\n(rate)", message.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        ReaderFeedbackActivity screen = Robolectric.buildActivity(ReaderFeedbackActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.feedback_text)).setText("   ");
        screen.findViewById(R.id.feedback_send).performClick();
        assertNull(Shadows.shadowOf(screen).getNextStartedActivity());
        assertNotNull(((EditText) screen.findViewById(R.id.feedback_text)).getError());
        assertFalse(screen.isFinishing());
    }
}
