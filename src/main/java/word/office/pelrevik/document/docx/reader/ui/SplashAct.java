/*
 * Launch screen. onCreate checks the app's signature, marks the splash as shown and posts proceed
 * to run after SPLASH_MILLIS on the main thread. proceed clears splashShown, sets the static
 * launched flag, and starts WelcomeAct while UserConfig still asks for the language screen, or
 * MainActivity otherwise, and then finishes. onDestroy drops the pending post, and onResume runs a
 * held-back proceed once.
 */
package word.office.pelrevik.document.docx.reader.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.base.BaseActivity;
import app.config.UserConfig;
import app.security2.SignatureVerifier;

import word.office.pelrevik.document.docx.reader.MainActivity;
import word.office.pelrevik.document.docx.reader.R;

/**
 * The launcher activity: shows the splash screen, checks the app's signature, and then goes on
 * to the app.
 */
public class SplashAct extends BaseActivity {
    /** How long the splash screen stays before the app goes on. */
    private static final long SPLASH_MILLIS = 1000L;

    /** Set once the splash has handed on to the app in this process. */
    public static boolean isLaunched;
    /** Set while the splash screen is on show. */
    public static boolean splashShown;
    /** Set once this splash has handed on. */
    public boolean splashDone;
    /** The start asked to go on while the screen was paused: it goes on when it resumes. */
    public boolean pendingNext;
    /** Runs the splash's delayed step; cleared when the screen is destroyed. */
    private final Handler splashHandler = new Handler(Looper.getMainLooper());

    @Override
    public int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SignatureVerifier.INSTANCE.verifySignature(this);
        splashShown = true;
        // proceed runs one second later unless onDestroy has removed it first.
        splashHandler.postDelayed(this::proceed, SPLASH_MILLIS);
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

    @Override
    public void onResume() {
        super.onResume();
        if (pendingNext) {
            // Cleared before proceed so that a later resume cannot start the next screen a second
            // time.
            pendingNext = false;
            proceed();
        }
    }

    @Override
    public void onDestroy() {
        // Dropping every pending post stops a splash that closes within that second from starting
        // the next screen afterwards.
        splashHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
