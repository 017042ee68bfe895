/*
 * Runs on the looper passed in, so reader threads report back by message. A progress message shows
 * the frame's spinner. A loaded model is wrapped in a Word, Spreadsheet or Presentation control,
 * chosen by the main control's applicationType, and stored in its m field. An error goes to the
 * frame with msg.arg1 as its code.
 */
package com.google.android.spw.system;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.params.Document2;

import com.google.android.spw.pg.control.Presentation;
import com.google.android.spw.ss.control.Spreadsheet;
import com.google.android.spw.ss.model.baseModel.Sheet;
import com.google.android.spw.wp.control.Word;

import org.apache.poi.sl.usermodel.SlideShow;

/**
 * Takes a reader's news on the main thread: shows progress, hands the loaded model to the control
 * of its kind, or passes the reader's error to the frame.
 */
public class ControlHandler extends Handler {
    public static final int MSG_PROGRESS = 1;
    public static final int MSG_LOADED = 2;
    public static final int MSG_ERROR = 3;

    public final ScrollHandle control;

    public ControlHandler(ScrollHandle control, Looper looper) {
        super(looper);
        this.control = control;
    }

    @Override
    public void handleMessage(Message msg) {
        ScrollHandle control = this.control;
        ExecuteTask frame = control.frame;
        // Drops messages that arrive after the document is closed or while no frame is attached.
        if (control.disposed || frame == null) {
            return;
        }
        switch (msg.what) {
            case MSG_PROGRESS:
                frame.showProgress();
                break;
            case MSG_LOADED:
                try {
                    // Building the view can fail, for instance with a ClassCastException when the
                    // model does not match applicationType. The catch reports that through onError
                    // with the same arg1.
                    control.m = createControl(frame.getActivity(), msg.obj);
                    frame.hideProgress();
                    frame.onDocumentLoaded();
                } catch (Throwable error) {
                    frame.hideProgress();
                    frame.onError(msg.arg1, error);
                }
                break;
            case MSG_ERROR:
                frame.hideProgress();
                // msg.obj is cast to Throwable, so an error message must carry one.
                // FileReaderThread sets arg1 to 1 for an OutOfMemoryError and 0 otherwise.
                frame.onError(msg.arg1, (Throwable) msg.obj);
                break;
            default:
                break;
        }
    }

    /** The control that shows the model, by the kind of document the main control opened. */
    private f_2 createControl(Activity activity, Object model) {
        // Kinds 0, 1 and 2 take a Document2, a Sheet and a SlideShow respectively. Any other kind
        // throws, and handleMessage turns that into an error report.
        if (control.applicationType == 0) {
            return new Word(activity, control, (Document2) model);
        }
        if (control.applicationType == 1) {
            return new Spreadsheet(activity, control, (Sheet) model);
        }
        if (control.applicationType == 2) {
            return new Presentation(activity, control, (SlideShow<?, ?>) model);
        }
        throw new IllegalStateException("no view for documents of kind " + control.applicationType);
    }
}
