/*
 * Serves four callback interfaces from one object by casting its single target to whatever the
 * called method needs: a drag handle view, a viewer activity, session dependencies or a task
 * callable. Only the method matching the target's actual type may be called; the others throw
 * ClassCastException.
 */
package sheet.ui;

import app.viewmodel.TransportContext;

import app.dispatch4.SessionDependencies;

import accessibility.ViewActionListener;

import android.view.View;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

import picker.ColorPickListener;

import strings.StringDecoder;

import sync.SyncGuard;

import work.TaskCallable;

import word.office.pelrevik.document.docx.reader.ui.viewer.wps.WPSViewerActivity;

public final class CallbackAdapter implements ViewActionListener, SyncGuard.CriticalSection, Continuation, ColorPickListener {
    public final Object target;

    public CallbackAdapter(Object target) {
        this.target = target;
    }

    @Override
    public boolean perform(View view) {
        int dragState = BottomSheetDragHandleView.m;
        // Returns the drag handle's c() result as whether the action was handled.
        return ((BottomSheetDragHandleView) this.target).c();
    }

    @Override
    public void onColorPicked(int position, int color, boolean fromUser) {
        int mode = WPSViewerActivity.currentMode;
        WPSViewerActivity activity = (WPSViewerActivity) target;
        activity.applyColor(color);
        activity.reportAction(StringDecoder.decode("", ""));
        activity.reportEvent(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
    }

    @Override
    public Object execute() {
        SessionDependencies deps = (SessionDependencies) this.target;
        // Schedules each active transport context on the settings cache with argument 1, then
        // returns null.
        for (TransportContext transportContext : deps.eventPublisher.loadActiveContexts()) {
            deps.settingsCache.schedule(transportContext, 1);
        }
        return null;
    }

    @Override
    public Object then(Task task) {
        // Ignores the finished task and continues the chain with the task the callable returns.
        return (Task) ((TaskCallable) this.target).call();
    }
}
