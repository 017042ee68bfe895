package app.dispatch;

import app.util.StatusBarUtils;
import app.util.AndroidVersion;

import app.settings.DispatchingInvoker;

import app.config.FileListManager;
import app.base.BaseActivity;
import app.viewer.util.ValueOperation;

import app.ui2.ProgressDialog;
import strings.StringDecoder;

import lib.android.libbase.utils.ActivityUtils;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.util.concurrent.ExecutorService;

import word.office.pelrevik.document.docx.reader.EntranceCrashHandleActivity;
import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;

public abstract class BaseDocumentActivity extends BaseActivity {
    public static final int defaultFlag;
    public FileListManager helper;
    public ProgressDialog permissionDialog;
    public boolean awaitingPermission;
    public Runnable pendingAction;
    public ExecutorService executor;
    public boolean statusBarLight = true;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void initData() {
        try {
            setTheme(2132017170);
            if (!StringDecoder.decode("", "").equals(getClass().getSimpleName()) && !
                    StringDecoder.decode("", "").equals(getClass().getSimpleName())) {
                if (statusBarLight) {
                    StatusBarUtils.setStatusBarLight(true, this);
                    int color = getResources().getColor(2131100980);
                    AndroidVersion.setStatusBarColor(getWindow(), color);
                } else {
                    StatusBarUtils.setStatusBarLight(false, this);
                    int color = getResources().getColor(2131099824);
                    AndroidVersion.setStatusBarColor(getWindow(), color);
                }
            } else {
                StatusBarUtils.setStatusBarLight(true, this);
                int color = getResources().getColor(2131100980);
                AndroidVersion.setStatusBarColor(getWindow(), color);
            }
        } catch (Exception e) {
            ActivityUtils.reportException(e);
        }
    }



    public final void checkFileThen(DocxFileInfo docx, Runnable action) {
        if (docx == null || TextUtils.isEmpty(docx.getFilePath())) {
            action.run();
            return;
        }
        if (ValueOperation.isFileInRestrictedDir(new File(docx.getFilePath()), this)) {
            action.run();
        } else {
            showPermissionDialog(action);
        }
    }

    public final void showPermissionDialog(Runnable action) {
        if (permissionDialog != null && permissionDialog.isShowing()) return;
        pendingAction = action;
        permissionDialog = new ProgressDialog(this);
        permissionDialog.setDismissListener(new DispatchingInvoker(this, 1));
        permissionDialog.setSheetCallback(new ActionCallable(this, 0));
        permissionDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (helper == null) {
            helper = FileListManager.getInstance(this);
        }
        super.onCreate(savedInstanceState);
        // A screen whose setup threw (BaseActivity.crashed) hands over to the crash screen.
        if (crashed) EntranceCrashHandleActivity.Launcher.launchActivity(this);
    }

    @Override
    public void onDestroy() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean granted = false;
        if (Build.VERSION.SDK_INT >= 30) {
            try {
                granted = Environment.isExternalStorageManager();
            } catch (Throwable t) {
            }
        }
        if (awaitingPermission) {
            awaitingPermission = false;
            if (granted && ActivityUtils.isActivityAlive(this)) {
                ProgressDialog.logDismissOnce(this);
                if (permissionDialog != null && permissionDialog.isShowing()) {
                    permissionDialog.dismiss();
                }
                Runnable runnable = pendingAction;
                pendingAction = null;
                if (runnable != null) {
                    runnable.run();
                }
            }
        } else if (granted && permissionDialog != null && permissionDialog.isShowing() && ActivityUtils.isActivityAlive(this)) {
            ProgressDialog.logDismissOnce(this);
            pendingAction = null;
            permissionDialog.dismiss();
        }
    }

    static {
        defaultFlag = 0;
    }
}
