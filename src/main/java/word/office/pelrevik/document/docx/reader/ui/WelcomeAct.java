/*
 * First-run welcome: its start button opens LanguageChooseActivity marked as the first run and
 * closes this screen.
 */
package word.office.pelrevik.document.docx.reader.ui;

import android.content.Intent;

import app.base.BaseActivity;
import word.office.pelrevik.document.docx.reader.R;

/**
 * The welcome screen of the first run: what the app does, and a button that starts it; the
 * language screen comes next.
 */
public class WelcomeAct extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
        findViewById(R.id.welcome_start).setOnClickListener(v -> start());
    }

    /** Goes on to the language screen of the first run. */
    public void start() {
        // With the flag set, the language screen goes on to MainActivity and clears UserConfig's
        // first-run flag when it is left.
        startActivity(new Intent(this, LanguageChooseActivity.class).putExtra(LanguageChooseActivity.EXTRA_FIRST_RUN, true));
        // Finished so that back does not return here.
        finish();
    }
}
