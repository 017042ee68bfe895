/*
 * Shared editor state: a main-looper Handler for UI-thread posts, the core, and page and index
 * values starting at -1.
 */
package app.editor.tasks;

import android.os.Handler;
import android.os.Looper;

import lib.android.pdfeditor.ZjPDFCore;

public class EditorHolder {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public volatile int pendingPage = -1;
    public int selectedIndex = -1;
    public ZjPDFCore core;
}
