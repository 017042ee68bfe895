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
        Dialog secondaryDialog = mainActivity.secondaryDialog;
        if (secondaryDialog != null && secondaryDialog.isShowing()) {
            mainActivity.secondaryDialog.dismiss();
        }
        Dialog permissionDialog = mainActivity.permissionDialog;
        if (permissionDialog != null && permissionDialog.isShowing()) {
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
            String value = StringDecoder.decode("", "");
            Tracker.logEvent(mainActivity, StringDecoder.decode("", ""), value);
            return;
        }
        String value = StringDecoder.decode("", "");
        Tracker.logEvent(mainActivity, StringDecoder.decode("", ""), value);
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
                    MainActivity host = mainActivityController.activity;
                    host.permissionRequested = 1;
                    String value = StringDecoder.decode("", "");
                    Tracker.logEvent(host, StringDecoder.decode("", ""), value);
                }

                @Override
                public final void close() {
                    StringDecoder.decode("", "");
                    DebugLogger.trace();
                    MessageBus.getInstance().broadcast(StringDecoder.decode("", ""));
                    MainActivity host = MainActivityController.this.activity;
                    String value = StringDecoder.decode("", "");
                    Tracker.logEvent(host, StringDecoder.decode("", ""), value);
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
        String value = StringDecoder.decode("", "");
        Tracker.logEvent(mainActivity, StringDecoder.decode("", ""), value);
    }
}
