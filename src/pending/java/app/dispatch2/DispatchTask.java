/*
 * Runs one of several small deferred actions chosen by an integer kind. The constructor stores
 * kind, target and argument, and run casts target and argument to the types that kind expects, so
 * a mismatched pair throws ClassCastException. Kinds 1 and 2 map a status number onto a dialog's
 * state and close the dialog when the status equals NativeSoLoaderHelper.j. Kinds 8 and 9 run work
 * and report to a TaskRunner.Callback. Kind 11 releases a guard. Kind 13 turns URIs into file
 * paths and posts the next step to the UI thread. Any other kind falls to the default case.
 */
package app.dispatch2;

import app.dialog.DocxActionDialog;
import app.dialog.FileInfoDialog;
import app.dialog.PrimaryIndexPoster;
import app.dialog.ResultPoster;
import app.dispatch3.DispatchRunnable;
import app.editor.tasks.CharLocateTask;
import app.files2.UriFileResolver;
import app.listener.FileOperationListener;
import debug.DebugLogger;
import app.runtime.AppSettings;
import app.settings.DeferredActionRunnable;
import app.sheet.SheetController;
import strings.StringDecoder;
import app.tasks.TaskRunner;
import app.upgrade.*;

import com.google.android.spw.system.beans.WordSaveBean;
import com.google.android.spw.wp.control.PrintWord;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.Ia_2;
import com.inmobi.media.V8;
import com.inmobi.media.c9_2;
import com.inmobi.media.o6_2;
import com.inmobi.media.z6_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;

import word.office.pelrevik.document.docx.reader.MainActivity;
import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.PDFViewerActivity;
import word.office.pelrevik.document.docx.reader.ui.viewer.wps.WpsAdManager;

import lib.android.libbase.utils.ActivityUtils;
import lib.android.text.editor.PdfTextEditor;

import android.app.Activity;
import android.graphics.RectF;
import android.net.Uri;

import androidx.appcompat.libconvert.helper.NativeSoLoaderHelper;

public final class DispatchTask implements Runnable {
    /**
     * Values 0 to 13 each have their own case, and any other value runs the default case.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public DispatchTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Kind 0 applies the record through PrintWord.A, passing false as the second argument.
            case 0 -> ((PrintWord) this.target).A((WordSaveBean) this.argument, false);
            case 1 -> {
                ResultPoster result = (ResultPoster) this.target;
                final Integer status = (Integer) this.argument;
                // Unboxing throws NullPointerException if the argument is null.
                int state = status;
                final FileInfoDialog viewer = result.viewer;
                // Status mapping: 0 becomes 0, 1 becomes 1, 2 becomes 0 and 3 becomes 2. Any other
                // status leaves the convert state unchanged.
                if (state != 0) {
                    if (state == 1) {
                        viewer.updateConvertState(1);
                    }
                    else if (state == 2) {
                        viewer.updateConvertState(0);
                    }
                    else if (state == 3) {
                        viewer.updateConvertState(2);
                    }
                }
                else {
                    viewer.updateConvertState(0);
                }
                // Only an active viewer reports the deleted file to its listener, if there is one,
                // and then cancels itself.
                if (status == NativeSoLoaderHelper.j && viewer.isActive) {
                    FileOperationListener actionListener = viewer.actionListener;
                    if (actionListener != null)
                        actionListener.onFileDeleted(viewer.fileInfo);
                    viewer.cancel();
                }
            }
            case 2 -> {
                PrimaryIndexPoster poster = (PrimaryIndexPoster) this.target;
                final Integer status = (Integer) this.argument;
                int state = status;
                DocxActionDialog dialog = poster.owner;
                // Same status mapping as kind 1, applied to the dialog's icon state.
                if (state != 0) {
                    if (state == 1) {
                        dialog.setIconState(1);
                    }
                    else if (state == 2) {
                        dialog.setIconState(0);
                    }
                    else if (state == 3) {
                        dialog.setIconState(2);
                    }
                }
                else {
                    dialog.setIconState(0);
                }
                // Only a shown dialog reports the deleted file to its activity, if present, and
                // then cancels itself.
                if (status == NativeSoLoaderHelper.j && dialog.shown) {
                    MainActivity activity = dialog.listener;
                    if (activity != null) activity.onFileDeleted(dialog.fileInfo);
                    dialog.cancel();
                }
            }
            case 3 -> Ia_2.a((Ia_2) this.target, (String) this.argument);
            case 4 -> V8.C((V8) this.target, (AdMetaInfo) this.argument);
            case 5 -> o6_2.y((o6_2) this.target, (AdMetaInfo) this.argument);
            case 6 -> z6_2.a((z6_2) this.target, (c9_2) this.argument);
            case 7 -> {
                ((ChangeListener) ((Map.Entry<?, ?>) this.target).getKey()).onChange((ChangeEvent) this.argument);
                throw null;
            }
            case 8 -> {
                // Kind 8 only reports failures. An Exception goes to onError, while Errors
                // propagate and there is no success callback.
                Runnable runnable = (Runnable) this.target;
                try {
                    runnable.run();
                } catch (Exception e) {
                    ((TaskRunner.Callback) this.argument).onError(e);
                }
            }
            case 9 -> {
                Callable<?> callable = (Callable<?>) this.target;
                final TaskRunner.Callback callback = (TaskRunner.Callback) this.argument;
                try {
                    // onResult is called inside the try, so an exception thrown by either call()
                    // or onResult ends up in onError.
                    callback.onResult(callable.call());
                } catch (Exception e) {
                    callback.onError(e);
                }
            }
            case 10 -> {
                final PdfTextEditor editor = ((CharLocateTask) this.target).editor;
                final RectF rect = (RectF) this.argument;
                // The same rectangle is passed as all three arguments, so the selection starts and
                // ends at that spot. invalidate makes the page redraw it.
                editor.startSelection(rect, rect, rect);
                editor.pageView.invalidate();
            }
            case 11 -> {
                Runnable runnable = (Runnable) this.argument;
                AppSettings.Guard guard = (AppSettings.Guard) this.target;
                try {
                    runnable.run();
                } finally {
                    guard.release();
                }
            }
            case 12 -> ((SheetController) this.target).handleCell((com.google.android.spw.ss.model.baseModel.a_2) this.argument);
            case 13 -> {
                final PDFViewerActivity viewer = (PDFViewerActivity) this.target;
                List<String> paths = new ArrayList<>();
                // Each URI is resolved to a file path, and URIs that yield null are skipped.
                for (Uri u : (List<Uri>) this.argument) {
                    StringDecoder.decode("CWhWdApQWWMjZR4-cT4ldTh0PHAbZRhhE24EaAxyWnArb1plFnNZbi8gGXImPQ==", "RkcKfgiz");
                    Objects.toString(u);
                    DebugLogger.log();
                    String path = UriFileResolver.getFilePathFromUri(viewer, u);
                    StringDecoder.decode("NWgudDZQXWMjZQI-RD4kdSt0J3AbZSZhOW4gaAZyYnIAcy5sL2VQIDhhBGg9", "LCcBcaoy");
                    DebugLogger.log();
                    if (path != null) paths.add(path);
                }
                StringDecoder.decode("J2gedCdQDGMJZQo-Bz4pdVx0K3A8ZQ1hD243aAtyFXQYdBBsaHAEdApzPQ==", "7jwqHeVc");
                paths.size();
                DebugLogger.log();
                // Paths found go to a DispatchRunnable of kind 12. With none,
                // DeferredActionRunnable code 20 runs instead. Both run on the UI thread.
                if (!paths.isEmpty()) viewer.runOnUiThread(new DispatchRunnable(12, viewer, paths));
                else viewer.runOnUiThread(new DeferredActionRunnable(viewer, 20));
            }
            default -> {
                WpsAdManager deferredAction = (WpsAdManager) this.target;
                // The pending action runs only if it exists and the given activity is still alive.
                if (deferredAction.pendingAction != null && ActivityUtils.isActivityAlive((Activity) this.argument)) {
                    deferredAction.pendingAction.execute();
                }
            }
        }
    }
}
