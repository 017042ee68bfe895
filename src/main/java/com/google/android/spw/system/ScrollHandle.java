/*
 * Holds the shared state of one open file and joins it to the loaded document's control m, through
 * which getView and getFinder reach the document; both answer null until m is set. Other code
 * fills the public fields. dispose tears them down in a fixed order and leaves disposed set, and
 * the error reporter and PrintWord check that flag before acting.
 */
package com.google.android.spw.system;

import android.view.View;

import shape2.BitmapHandler;

/**
 * The engine's main control of one open file: the hosting frame, the kind of document
 * (applicationType 0 words, 1 sheets, 2 slides, 3 PDF), the reader at work, the handler that
 * takes its result, and the control of the loaded document.
 */
public class ScrollHandle {
    public boolean disposed;
    /**
     * Stays -1 until the kind of document is known.
     */
    public int applicationType = -1;
    public ExecuteTask frame;
    public CrashHandler crashHandler;
    public SystemKit systemKit;
    public ControlHandler handler;
    public boolean autoTest;
    public ScanRunnable reader;
    public BitmapHandler bitmapHandler;
    public EditControl editControl;
    public String filePath;
    /** The control of the loaded document, once the reader has handed it on. */
    public f_2 m;

    /** The layout state that waits for the document's view, which takes it once laid out. */
    public final PendingLayout layoutHost = new PendingLayout();

    public static final class PendingLayout {
        public app.layout.LayoutState pendingState;
    }

    public View getView() {
        // Null before the document's control is set and again after dispose.
        return m != null ? m.getView() : null;
    }

    public TextFinder getFinder() {
        return m != null ? m.getFinder() : null;
    }

    /** Edits the text of the loaded document, once its host has made one. */
    public app.edit.TextEditManager textEditor;

    public app.edit.TextEditManager getTextEditor() {
        return textEditor;
    }

    public SystemKit getSystemKit() {
        return systemKit;
    }

    /**
     * The flag is set first, so an error reported during teardown no longer goes to the frame. The
     * reader is then stopped, so it cannot hand on a result to a document that is being released.
     */
    public void dispose() {
        disposed = true;
        if (reader != null) {
            reader.abortReader();
            reader = null;
        }
        if (m != null) {
            m.dispose();
            m = null;
        }
        if (handler != null) {
            // A null token matches every message and callback, so nothing still queued runs
            // against the released document.
            handler.removeCallbacksAndMessages(null);
        }
        // Puts back the previous default handler only while this crash handler is still the
        // installed one, so a handler installed later elsewhere is kept.
        if (crashHandler != null && Thread.getDefaultUncaughtExceptionHandler() == crashHandler) {
            Thread.setDefaultUncaughtExceptionHandler(crashHandler.defaultHandler);
        }
        frame = null;
        editControl = null;
    }
}
