package word.office.pelrevik.document.docx.reader;

import android.os.Bundle;

import app.base.BaseActivity;
import app.security.SignatureGuard;

/**
 * The home screen's base: it carries the in-app update check, whose results come back through the
 * nested callbacks below.
 */
public abstract class UpgradeBaseActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SignatureGuard.INSTANCE.verifySignature(this);
    }

    /** Called when the update check could not reach its answer. */
    public void onCheckFailed() {
    }

    /** Called when the update state of the app has changed. */
    public void onUpgradeStateChanged() {
    }

    /** Marks a screen that takes part in the update flow. */
    public interface Callback {
    }

    /** Receives the outcome of an update on the home screen. */
    public interface ResultHandler {
        void onUpgradeResult(MainActivity activity, boolean upgraded);
    }

    /** Holds the home screen while an update runs, so that the result reaches it if it still stands. */
    public static final class Holder {
        public MainActivity activity;
    }

    /** Hands an update state change on to the screen that started the check. */
    public static class UpgradeCallback {
        public final UpgradeBaseActivity outer;

        public UpgradeCallback(UpgradeBaseActivity outer) {
            this.outer = outer;
        }
    }
}
