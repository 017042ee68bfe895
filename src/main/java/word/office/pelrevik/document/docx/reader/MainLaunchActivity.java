/*
 * A screen that shows nothing: on creation it starts MainActivity with NEW_TASK and CLEAR_TASK,
 * which clears every screen of the old task, and then finishes itself so that it never stays
 * behind on the back stack.
 */
package word.office.pelrevik.document.docx.reader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens the home screen anew, on a task of its own, so that a change such as a new language shows
 * on every screen; it shows nothing itself.
 */
public class MainLaunchActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }
}
