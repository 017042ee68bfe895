/*
 * One object serves several callback interfaces at once. The kind number fixed at construction
 * decides how target is cast in onResponse and onResult. The other callbacks cast target to a
 * fixed type. A target that does not match the cast a method uses causes a ClassCastException when
 * that method runs.
 */
package app.listener;

import android.util.Log;

import app.core.CallbackSet;
import app.dialog.CallbackAdapter;
import app.dialog.DeleteConfirmDialog;
import app.functions.NullaryFunction;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import word.office.pelrevik.document.docx.reader.ui.WelcomeOpenAdsActivity;
import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.PDFViewerActivity;
import word.office.pelrevik.document.docx.reader.ui.viewer.wps.WPSViewerActivity;

/**
 * Callback dispatcher that delegates to the wrapped target according to its kind.
 */
public final class CallbackDispatcher implements DeleteConfirmDialog.OnDeleteListener, CallbackSet.ResponseCallback, Continuation, ResultCallback {
    public final int kind;
    public final Object target;

    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onResponse(Object result) {
        // Kind 1 calls the target as a no-argument function; every other kind takes the JSON path
        // below.
        switch (kind) {
            case 1: {
                ((NullaryFunction) target).invoke();
                break;
            }
            default: {
                boolean handled = false;
                // A null result leaves handled false. A non-null result must be a JSONObject.
                if (result != null) {
                    try {
                        // getBoolean throws JSONException when the key is absent or not a boolean.
                        // The catch then leaves handled at false, so the adapter's inner target
                        // still receives a value.
                        handled = ((JSONObject) result).getBoolean("handled");
                    } catch (JSONException e) {
                        String ev = e.toString();
                    }
                }
                ((io.flutter.embedding.android.c_2.b_2.a_2) ((CallbackAdapter) target).target).a(handled);
                break;
            }
        }
    }

    @Override
    public void onResult(Boolean isDefault, Object entity) {
        Object inst = this.target;
        int kind = this.kind;
        // Kind 4 means the target is the PDF viewer; every other kind treats it as the WPS viewer.
        switch (kind) {
            case 4: {
                PDFViewerActivity activity = (PDFViewerActivity) inst;
                // isDefault is unboxed, so it must not be null. Opening continues only when the
                // flag is false and the activity is both not closing and active; otherwise nothing
                // happens.
                if (!isDefault && !activity.closing && activity.isActive()) {
                    // The PDF branch clears pendingTask before continuing. The WPS branch below
                    // clears it after continueOpening returns.
                    activity.pendingTask = null;
                    activity.continueOpening();
                    return;
                }
                return;
            }
            default: {
                WPSViewerActivity activity = (WPSViewerActivity) inst;
                if (!isDefault && !activity.closing && activity.isActive()) {
                    activity.continueOpening();
                    activity.pendingTask = null;
                    return;
                }
                return;
            }
        }
    }

    public void onAdFinished(boolean result) {
        WelcomeOpenAdsActivity activity = (WelcomeOpenAdsActivity) target;
        // True stamps the current time and marks the ad as shown. False closes the activity.
        if (result) {
            activity.showStartTime = System.currentTimeMillis();
            activity.adShown = true;
        } else {
            activity.finish();
        }
    }

    @Override
    public void delete() {
        DeleteConfirmDialog.OnDeleteListener listener = (DeleteConfirmDialog.OnDeleteListener) target;
        // A null target makes delete do nothing.
        if (listener != null) {
            listener.delete();
        }
    }

    @Override
    public Object then(Task task) {
        boolean isComplete = task.isSuccessful();
        boolean success = false;
        // On success the report file is deleted and true is returned, whether or not the deletion
        // worked. A failed task returns false.
        if (isComplete) {
            CrashlyticsReportWithSessionId report = (CrashlyticsReportWithSessionId) task.getResult();
            boolean isLoggable = Log.isLoggable("FirebaseCrashlytics", 3);
            File reportFile = report.getReportFile();
            if (reportFile.delete()) {
                String path = reportFile.getPath();
                boolean isLoggable2 = Log.isLoggable("FirebaseCrashlytics", 3);
            } else {
                String path2 = reportFile.getPath();
            }
            success = true;
        } else {
            task.getException();
        }
        return success;
    }
}
