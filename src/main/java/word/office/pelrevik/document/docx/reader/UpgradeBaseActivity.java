/*
 * A base class for the home screen. On creation it checks the app's signature and then starts a
 * SideChecker on the screen's lifecycleScope. The checker's applyResult passes every answer to an
 * UpgradeCallback. When an update exists, the screen is MainActivity and a prompt is due, it reads
 * the update notes on the executor. If notes arrive, it wraps them in an UpgradeDelegate and posts
 * TaskRunner 7 to the UI thread.
 */
package word.office.pelrevik.document.docx.reader;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.LifecycleOwnerKt;

import app.base.BaseActivity;
import app.core.DetailAdapter;
import app.executor2.TaskExecutor;
import app.update.data.GetUpdateInfoFromS3Lambda;
import app.upgrade.UpgradeManager;
import app.util.TaskRunner;
import app.upgrade.SideUpgradeChecker;
import app.security.SignatureGuard;
import app.update.data.UpdateInfo;

import upgrade.UpgradePromptController;

/**
 * The home screen's base: it carries the in-app update check, whose results come back through the
 * nested callbacks below.
 */
public abstract class UpgradeBaseActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The signature is checked before the update check is started.
        SignatureGuard.INSTANCE.verifySignature(this);
        // The lifecycleScope is cancelled when the screen is destroyed, so a check started here
        // does not outlive it.
        new SideChecker(this).checkUpgrade(this, LifecycleOwnerKt.getLifecycleScope(this));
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

    /** A checker of the update prompt: its settings, and where its answer goes. */
    public interface Owner {
        DetailAdapter settings();

        void applyResult(boolean hasUpdate);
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

    /** The update that the home screen offers, and the prompt that shows it. */
    public static final class UpgradeDelegate {
        public final Context context;
        public final UpdateInfo info;
        private final UpgradePromptController controller;

        public UpgradeDelegate(Context context, UpdateInfo info) {
            // Only the application context is kept, so the delegate does not hold on to the
            // screen.
            this.context = context.getApplicationContext();
            this.info = info;
            // One prompt controller is made for each update info and is kept for the life of the
            // delegate.
            this.controller = new UpgradePromptController(info);
        }

        public UpgradePromptController getController() {
            return controller;
        }
    }

    /** The update check that the home screen starts: a false answer reaches onCheckFailed. */
    public static final class SideChecker extends SideUpgradeChecker implements Owner {
        private final UpgradeBaseActivity activity;

        public SideChecker(UpgradeBaseActivity activity) {
            // Each checker starts with a new DetailAdapter as its settings, which settings() later
            // returns.
            super(new DetailAdapter());
            this.activity = activity;
        }

        @Override
        public void applyResult(boolean hasUpdate) {
            // The callback gets every answer, true or false, before the prompt conditions are
            // tested.
            new app.upgrade.callback.UpgradeCallback(activity, 1).invoke(hasUpdate);
            // A newer version when the prompt is due: its notes are read from the update server, then the
            // home screen shows the prompt (TaskRunner 7).
            if (hasUpdate && activity instanceof MainActivity && UpgradeManager.Companion.needsUpgrade(activity)) {
                DetailAdapter.VersionInfo version = settings().getVersionInfo();
                // The version code is sent as text: with no version info it is "0", and a version
                // code of 42 gives "42".
                String code = String.valueOf(version == null ? 0 : version.getVersionCode());
                // The notes are read from the network, so this runs on the executor and not on the
                // main thread.
                TaskExecutor.getInstance().execute(() -> {
                    UpdateInfo info = new GetUpdateInfoFromS3Lambda(activity, code).invoke();
                    // If no notes come back, no prompt is shown and nothing further happens.
                    if (info != null) {
                        // The prompt touches views, so it is posted back to the UI thread.
                        activity.runOnUiThread(new TaskRunner(7, activity, new UpgradeDelegate(activity, info)));
                    }
                });
            }
        }
    }
}
