package word.office.pelrevik.document.docx.reader.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import app.config.UserConfig;
import app.security2.SignatureVerifier;

import word.office.pelrevik.document.docx.reader.MainActivity;
import word.office.pelrevik.document.docx.reader.R;

/**
 * The launcher activity: shows the splash screen, checks the app's signature, and then goes on
 * to the app.
 */
public class SplashAct extends AppCompatActivity {
    /** How long the splash screen stays before the app goes on. */
    private static final long SPLASH_MILLIS = 1000L;

    /** Set once the splash has handed on to the app in this process. */
    public static boolean isLaunched;
    /** Set while the splash screen is on show. */
    public static boolean splashShown;
    /** Set while the splash is paused: a step on to the next screen then waits until it resumes. */
    public boolean paused;
    /** Set once the splash has handed on. */
    public boolean splashDone;
    /** A step on to the next screen that came while the splash was paused. */
    public boolean pendingNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        SignatureVerifier.INSTANCE.verifySignature(this);
        splashShown = true;
        new Handler(Looper.getMainLooper()).postDelayed(this::proceed, SPLASH_MILLIS);
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        if (pendingNext) {
            pendingNext = false;
            proceed();
        }
    }

    /** Leaves the splash screen for the app's next step. */
    public void proceed() {
        splashDone = true;
        splashShown = false;
        isLaunched = true;
        // The first run, until a language has been picked, goes through the welcome and language screens.
        startActivity(new Intent(this, UserConfig.getInstance(this).shouldShowLanguageAct ? WelcomeAct.class : MainActivity.class));
        finish();
    }
}
