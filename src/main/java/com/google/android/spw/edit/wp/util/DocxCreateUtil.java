package com.google.android.spw.edit.wp.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import app.dispatch2.CallbackRunnable2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.poi.xwpf.usermodel.XWPFDocument;

import util.threads.DispatchTask;

/**
 * Creates a new, empty word document: on a background thread it writes a docx with one empty
 * paragraph into the app's documents folder, then tells the callback on the main thread which
 * file it made, or why it failed.
 */
public final class DocxCreateUtil {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(DocxCreateUtil::newThread);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private DocxCreateUtil() {
    }

    public interface Callback {
        void onCreateSuccess(File docxFile);

        void onCreateFail(Exception e);
    }

    /** A thread of the creating executor; it runs the work at background priority. */
    public static Thread newThread(Runnable runnable) {
        return new Thread(new DispatchTask(runnable, 0), "docx-create");
    }

    public static void runAtBackgroundPriority(Runnable runnable) {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        runnable.run();
    }

    public static void notifyFailure(Callback callback, Exception e) {
        callback.onCreateFail(e);
    }

    /** Creates the document and reports to the callback on the main thread. */
    public static void createDocument(Context context, Callback callback) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        EXECUTOR.execute(() -> {
            try {
                File file = create(app);
                MAIN.post(() -> callback.onCreateSuccess(file));
            } catch (Exception ex) {
                MAIN.post(new CallbackRunnable2(3, callback, ex));
            }
        });
    }

    /** Writes an empty docx under a name that no file of the folder has yet. */
    static File create(Context context) throws Exception {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new java.io.IOException("cannot create " + dir);
        }
        File file = new File(dir, "Document.docx");
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, "Document (" + i + ").docx");
        }
        try (XWPFDocument document = new XWPFDocument(); OutputStream out = new FileOutputStream(file)) {
            document.createParagraph();
            document.write(out);
        }
        return file;
    }
}
