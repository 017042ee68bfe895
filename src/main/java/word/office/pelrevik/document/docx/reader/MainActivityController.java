package word.office.pelrevik.document.docx.reader;

import android.app.Dialog;

import app.ads3.AdLifecycleTracker;
import analytics.Tracker;
import app.messaging.MessageBus;
import app.config.EventConfig;
import app.dialog.ConfirmDialog;
import debug.DebugLogger;
import androidx.core.app.ActivityCompat;
import strings.StringDecoder;

public final class MainActivityController {
    public final MainActivity activity;

    public MainActivityController(MainActivity activity) {
        this.activity = activity;
    }

    public final void onPause() {
        MainActivity mainActivity = this.activity;
        if (mainActivity.permissionRequestType != 2) {
            mainActivity.activityRefCount++;
        }
        if (mainActivity.appState == 0) {
            mainActivity.appState = 1;
        }
        StringDecoder.decode("", "");
        DebugLogger.trace();
        MessageBus.getInstance().broadcast(StringDecoder.decode("", ""));
        Dialog dialog = mainActivity.secondaryDialog;
        if (dialog != null && dialog.isShowing()) {
            mainActivity.secondaryDialog.dismiss();
        }
        Dialog dialog2 = mainActivity.permissionDialog;
        if (dialog2 != null && dialog2.isShowing()) {
            mainActivity.permissionDialog.dismiss();
        }
        StringDecoder.decode("", "");
        DebugLogger.trace();
        if (mainActivity.pendingRefresh) {
            mainActivity.pendingRefresh = false;
            mainActivity.refreshFileList();
        }
        if (mainActivity.permissionRequested == 1) {
            mainActivity.permissionDialogTimes = EventConfig.getInstance(mainActivity).show10PermDiaTimes;
            String c2 = StringDecoder.decode("", "");
            Tracker.logEvent(mainActivity, StringDecoder.decode("", ""), c2);
            return;
        }
        String c3 = StringDecoder.decode("", "");
        Tracker.logEvent(mainActivity, StringDecoder.decode("", ""), c3);
    }

    public final void showPermissionDialog() {
        StringDecoder.decode("", "");
        DebugLogger.trace();
        MainActivity mainActivity = this.activity;
        if (mainActivity.permissionDialog == null) {
            ConfirmDialog confirmDialog = new ConfirmDialog(mainActivity, "");
            mainActivity.permissionDialog = confirmDialog;
            confirmDialog.setOnDismissListener(new FadeTarget(this, 1));
            mainActivity.permissionDialog.listener = new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public final void onConfirm() {
                    StringDecoder.decode("", "");
                    DebugLogger.trace();
                    MainActivityController mainActivityController = MainActivityController.this;
                    ActivityCompat.requestPermissions(mainActivityController.activity,
                            new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE"}, 12);
                    MainActivity mainActivity3 = mainActivityController.activity;
                    mainActivity3.permissionRequested = 1;
                    String c2 = StringDecoder.decode("", "");
                    Tracker.logEvent(mainActivity3, StringDecoder.decode("", ""), c2);
                }

                @Override
                public final void close() {
                    StringDecoder.decode("", "");
                    DebugLogger.trace();
                    MessageBus.getInstance().broadcast(StringDecoder.decode("", ""));
                    MainActivity mainActivity2 = MainActivityController.this.activity;
                    String c2 = StringDecoder.decode("", "");
                    Tracker.logEvent(mainActivity2, StringDecoder.decode("", ""), c2);
                }
            };
        }
        if (mainActivity.permissionDialog.isShowing()) {
            return;
        }
        mainActivity.permissionDialog.show();
        mainActivity.permissionDialogState = 1;
        mainActivity.handleAction(5);
        if (mainActivity.appState == 0) {
            mainActivity.appState = 1;
        }
        AdLifecycleTracker.pauseAds();
        mainActivity.permissionDialogTimes = EventConfig.getInstance(mainActivity).show10PermDiaTimes;
        String c2 = StringDecoder.decode("", "");
        Tracker.logEvent(mainActivity, StringDecoder.decode("", ""), c2);
    }
}
