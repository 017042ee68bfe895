/*
 * Background task that probes a document with ZjPDFCore to learn whether it needs a password, then
 * continues on the UI thread to open it. run records the encrypted flag on the file info and posts
 * onFileChecked even after a failure. onFileChecked first clears the loading state, which differs
 * by action. It then shows an error toast, asks for a password through a ConfirmDialog, or opens
 * the file directly with FileListManager.openFile, passing the action through.
 */
package word.office.docxviewer.document.docx.reader;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import app.action.ConfirmDialog;
import strings.StringDecoder;
import app.config.FileListManager;
import debug.DebugLogger;
import lib.android.libbase.utils.ToastUtils;
import lib.android.pdfeditor.ZjPDFCore;

import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;

public final class DocumentOpenTask implements Runnable {
    public final MainActivity activity;
    public final DocxFileInfo fileInfo;
    public final int action;

    public DocumentOpenTask(final MainActivity activity, final DocxFileInfo fileInfo, final int action) {
        this.activity = activity;
        this.fileInfo = fileInfo;
        this.action = action;
    }

    @Override
    public final void run() {
        final DocxFileInfo fileInfo = this.fileInfo;
        final Activity activity = this.activity;
        // success becomes true only if both opening the core and the needsPassword call complete
        // without throwing.
        boolean success = false;
        ZjPDFCore zjPDFCore = null;
        // Opens the document once to find out whether it needs a password.
        try {
            zjPDFCore = new ZjPDFCore(activity, fileInfo.getFilePath());
            fileInfo.setEncrypted(zjPDFCore.needsPassword());
            success = true;
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            // The core is destroyed in finally so its resources are released whether or not
            // probing threw; a failure while destroying is only printed.
            if (zjPDFCore != null) {
                try {
                    zjPDFCore.onDestroy();
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // Copied into an effectively final local because the lambda cannot capture the
            // reassigned success variable.
            final boolean checked = success;
            // Posted from finally, so the UI step runs on every path, including an exception
            // thrown by the constructor.
            activity.runOnUiThread(() -> onFileChecked(checked));
        }
    }

    private void onFileChecked(final boolean success) {
        final MainActivity activity = this.activity;
        final int action = this.action;
        // Actions 2 and 4 track a check flag instead of the loading dialog: they clear
        // isCheckingFile and notify the activity. Every other action cancels the pending loading
        // runnable and dismisses the dialog if it is on screen.
        if (action != 2 && action != 4) {
            activity.handler.removeCallbacks(activity.showLoadingRunnable);
            final Dialog loadingDialog = activity.loadingDialog;
            if (loadingDialog != null && loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
        }
        else {
            activity.isCheckingFile = false;
            activity.onFileCheckFinished();
        }
        if (!success) {
            ToastUtils.showToast(2131624267, 2131429324, activity, activity.getString(2131952288));
            // Only actions 2 and 4 also report the failure to the activity; other actions just
            // show the toast.
            if (action == 2 || action == 4) {
                final String tag = MainActivity.TAG;
                activity.onOpenFileFailed();
            }
            return;
        }
        final DocxFileInfo fileInfo = this.fileInfo;
        if (fileInfo.isEncrypted()) {
            final int stable = ConfirmDialog.STABLE;
            // The dialog is stored on the activity before it is shown, and the listener reads it
            // back from there to dismiss it or show an error.
            activity.passwordDialog = ConfirmDialog.Factory.create(activity, new ConfirmDialog.Listener() {
                @Override
                public final void onPasswordEntered(final String password) {
                    final FileListManager manager = FileListManager.getInstance(activity);
                    final String filePath = fileInfo.getFilePath();
                    // Checks the entered password against the document before opening it.
                    boolean authenticated = false;
                    // An empty path leaves authenticated false, so the dialog shows its error
                    // without opening a core.
                    if (!TextUtils.isEmpty(filePath)) {
                        ZjPDFCore zjPDFCore = null;
                        try {
                            // A fresh core is opened for each entered password and destroyed
                            // afterwards, so every attempt reopens the file.
                            zjPDFCore = new ZjPDFCore(manager.context.getApplicationContext(), filePath);
                            authenticated = zjPDFCore.authenticatePassword(password);
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        finally {
                            if (zjPDFCore != null) {
                                zjPDFCore.onDestroy();
                            }
                        }
                    }
                    // On success the checked password is passed on to openFile. On failure the
                    // dialog stays open and shows its error, letting the user retry.
                    if (authenticated) {
                        activity.passwordDialog.dismiss();
                        final Context context = activity.context;
                        final String openPath = fileInfo.getFilePath();
                        final long openStartTime = activity.openStartTime;
                        FileListManager.openFile(context, openPath, password, action);
                    }
                    else {
                        activity.passwordDialog.showError();
                    }
                    StringDecoder.decode("FWEycy5vRmRoaQMgCXUqYyJzcw==", "TrELN490");
                    DebugLogger.log();
                }

                @Override
                public final void onCancel() {
                }

                @Override
                public final void onDismiss() {
                }
            });
            activity.passwordDialog.show();
        }
        else {
            final String tag = MainActivity.TAG;
            final Context context = activity.context;
            final String filePath = fileInfo.getFilePath();
            final long openStartTime = activity.openStartTime;
            // An unencrypted file is opened with a null password.
            FileListManager.openFile(context, filePath, null, action);
        }
    }
}
