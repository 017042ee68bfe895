/*
 * Serves both as the result callback for the default-reader check and as a list-load listener for
 * three file tabs. onResult acts only while the activity is active. A false result clears the
 * stored dialog, sets the default-reader state to false and reports the check done. A true result
 * with extra true builds, stores and shows a new default-reader dialog. onListLoaded routes a list
 * by mode to a tab, dropping it unless n equals loadRequestId.
 */
package word.office.docxviewer.document.docx.reader;

import java.util.ArrayList;

import app.listener.ListLoadListener;
import app.listener.ResultCallback;
import word.office.pelrevik.document.docx.reader.util.defaultReader.DefaultReaderDialog;

public final class DefaultReaderCheckCallback implements ListLoadListener, ResultCallback {
    public final int mode;
    public final MainActivity activity;

    public DefaultReaderCheckCallback(final MainActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onResult(final Boolean result, final Object extra) {
        // extra is unboxed only when result is true, so in that case it must be a non-null
        // Boolean; result itself is always unboxed and must not be null.
        final Boolean showDialog = (Boolean)extra;
        final String tag = MainActivity.TAG;
        final MainActivity activity = this.activity;
        if (activity.isActive()) {
            if (!result) {
                activity.defaultReaderDialog = null;
                activity.updateDefaultReaderState(false);
                activity.onDefaultReaderChecked();
            }
            else if (showDialog) {
                if (activity.isActive()) {
                    final DefaultReaderDialog dialog = new DefaultReaderDialog(activity, 9);
                    dialog.setCallback(new DefaultReaderCallback(activity, 0));
                    activity.defaultReaderDialog = dialog;
                    dialog.show();
                }
            }
        }
    }
    
    @Override
    public void onListLoaded(final ArrayList arrayList, final int n) {
        // Example: mode 1 with n equal to loadRequestId fills the third-tab list with index 2 and
        // argument 3, while mode 5 falls to the default branch and fills the fourth tab.
        switch (this.mode) {
            default: {
                final MainActivity activity = this.activity;
                if (activity.loadRequestId == n) {
                    activity.updateFileList(activity.fourthTabFiles, 3, 2, arrayList);
                    break;
                }
                break;
            }
            case 1: {
                final MainActivity activity2 = this.activity;
                if (activity2.loadRequestId == n) {
                    activity2.updateFileList(activity2.thirdTabFiles, 2, 3, arrayList);
                    return;
                }
                break;
            }
            case 0: {
                final MainActivity activity3 = this.activity;
                if (activity3.loadRequestId == n) {
                    activity3.updateFileList(activity3.sixthTabFiles, 5, 2, arrayList);
                    break;
                }
                break;
            }
        }
    }
}
