/*
 * Applies a loaded document list to a list fragment, but only when the activity's UI is ready, the
 * fragment is ready and the activity's current category still equals the request id the task was
 * built with. It sets header and content states from the list size, the refresh flag and the sort
 * mode. It then takes one of three paths: request focus, rerun the list refresh, or hand the items
 * to the fragment, log a summary, locate a pending file and send a one-time view report. Each path
 * ends by posting a done runnable, recording whether items exist and performing any pending click.
 */
package word.office.pelrevik.document.docx.reader;

import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

import app.dispatch.DocumentListFragment;
import analytics.Tracker;
import strings.StringDecoder;
import helper.PathUtils;
import logging.AnalyticsLogger;
import text.StringBuilderUtils;
import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;

/**
 * All inputs are captured at construction, so the task checks its request id against the
 * activity's category when it runs, not when it is created.
 */
public final class DocumentListRefreshTask implements Runnable {
    public final DocumentListFragment document;
    public final ArrayList items;
    public final int requestId;
    public final int sortMode;
    public final MainActivity activity;

    public DocumentListRefreshTask(MainActivity activity, DocumentListFragment document, int requestId, ArrayList items, int sortMode) {
        this.activity = activity;
        this.document = document;
        this.requestId = requestId;
        this.items = items;
        this.sortMode = sortMode;
    }

    @Override
    public final void run() {
        String str = MainActivity.TAG;
        MainActivity activity = this.activity;
        DocumentListFragment document = this.document;
        int requestId = this.requestId;
        ArrayList items = this.items;
        int sortMode = this.sortMode;

        if (activity.isUiReady()) {
            // Drops stale results. If the task carries request id 2 but the activity has since
            // switched to category 3, it returns here, and nothing below runs, not even the done
            // runnable.
            if (document == null || !document.isReady() || activity.currentCategory != requestId) {
                return;
            }
            // When a refresh is pending, only the header is updated, with both flags false, and
            // the content state is left alone. Otherwise the content's first flag is true only
            // when the list is non-empty.
            if (items.size() <= 0 || activity.refreshRequested) {
                if (activity.refreshRequested) {
                    activity.updateHeaderState(false, false);
                } else {
                    // Only sort mode 1 passes true as the header's first argument; any other mode
                    // passes false.
                    if (sortMode == 1) {
                        activity.updateHeaderState(true, true);
                    } else {
                        activity.updateHeaderState(false, true);
                    }
                    activity.updateContentState(false, true);
                }
            } else {
                if (sortMode == 1) {
                    activity.updateHeaderState(true, true);
                } else {
                    activity.updateHeaderState(false, true);
                }
                activity.updateContentState(true, true);
            }
            ArrayList arrayList = items;
            // The refresh flag is read once, so the branch choice below uses the same value
            // throughout.
            boolean refreshRequested = activity.refreshRequested;
            Handler handler = activity.handler;
            // Focus takes priority over refresh. On this path the fragment never receives the new
            // items during this run.
            if (!refreshRequested && activity.focusEnabled && activity.focusRequested) {
                activity.focusTarget.requestFocus();
                activity.focusTarget.postDelayed(new MainActivity$FocusRunnable(activity), 350);
            } else if (refreshRequested) {
                activity.refreshList();
            } else {
                document.setDocuments(arrayList, sortMode);
                StringBuilder sb = new StringBuilder().append(StringDecoder.decode("", ""));
                String requestCode;
                // Request ids 0 through 5 each get a fixed label. Any other id, for example 7,
                // gets a label built from the number itself.
                if (requestId != 0) {
                    if (requestId != 1) {
                        if (requestId != 2) {
                            if (requestId != 3) {
                                if (requestId != 4) {
                                    if (requestId != 5) {
                                        StringBuilder sbrequestCode = new StringBuilder();
                                        PathUtils.appendDecodedWithInt(requestId, "LG5Sbgp3Xig=", "RMVBDWkE", sbrequestCode);
                                        requestCode = StringBuilderUtils.appendDecodedAndBuild(sbrequestCode, "KQ==", "1XXHhR1q");
                                    } else {
                                        requestCode = StringDecoder.decode("", "");
                                    }
                                } else {
                                    requestCode = StringDecoder.decode("", "");
                                }
                            } else {
                                requestCode = StringDecoder.decode("", "");
                            }
                        } else {
                            requestCode = StringDecoder.decode("", "");
                        }
                    } else {
                        requestCode = StringDecoder.decode("", "");
                    }
                } else {
                    requestCode = StringDecoder.decode("", "");
                }
                // The log line joins the label, the sort mode and the item count.
                AnalyticsLogger.log(sb.append(requestCode).append(StringDecoder.decode("", "")).append(sortMode).append(StringDecoder.decode("", "")).append(items.size()).toString());
                // Only the first item whose path equals the pending path posts a locate task,
                // because the break stops the scan. Null entries are skipped, and if there is no
                // match nothing is posted.
                if (!TextUtils.isEmpty(activity.pendingFilePath)) {
                    Iterator<DocxFileInfo> it2 = items.iterator();
                    while (it2.hasNext()) {
                        DocxFileInfo next = it2.next();
                        if (next != null && activity.pendingFilePath.equals(next.getFilePath())) {
                            handler.post(new FileLocateTask(document, activity.pendingFilePath, activity.pendingFileFlag));
                            break;
                        }
                    }
                }
                // A value above -1 marks an outstanding report. Resetting it to -1 makes sure
                // later runs do not report again, and the boolean passed records whether the list
                // had items.
                if (activity.pendingReport > -1) {
                    if (items.size() > 0) {
                        Tracker.logViewMode(activity, activity.loadToken, activity.currentCategory, true);
                    } else {
                        Tracker.logViewMode(activity, activity.loadToken, activity.currentCategory, false);
                    }
                    activity.pendingReport = -1;
                }
            }
            // This is reached on all three paths once the guard above has passed.
            handler.postDelayed(new MainActivity$RefreshDoneRunnable(activity), 50L);
            activity.setHasItems(items.size() > 0);
            // The pending click fires only after the list state has been set.
            if (activity.clickPending) {
                activity.clickTarget.performClick();
            }
        }
    }
}
