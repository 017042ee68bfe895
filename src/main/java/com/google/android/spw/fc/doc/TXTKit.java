package com.google.android.spw.fc.doc;

import android.os.Handler;
import android.os.Message;

import app.params.Paragraph;
import app.params.TextDocument;
import app.params.TextLeaf;
import app.params.Window2;

import com.google.android.spw.system.ControlHandler;
import com.google.android.spw.system.ScrollHandle;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

/**
 * Reads a plain text file into the word model off the main thread, each line a paragraph, in the
 * encoding that the file's bytes show, and hands the document to the control's handler.
 */
public class TXTKit {
    private static final TXTKit INSTANCE = new TXTKit();

    public static TXTKit instance() {
        return INSTANCE;
    }

    public void readText(final ScrollHandle control, final Handler handler, final String filePath) {
        control.applicationType = 0;
        new Thread(() -> {
            handler.sendEmptyMessage(ControlHandler.MSG_PROGRESS);
            try {
                TextDocument document = read(control, new File(filePath));
                if (!control.disposed) {
                    handler.sendMessage(Message.obtain(handler, ControlHandler.MSG_LOADED, document));
                }
            } catch (Throwable error) {
                Message msg = Message.obtain(handler, ControlHandler.MSG_ERROR, error);
                msg.arg1 = error instanceof OutOfMemoryError ? 1 : 0;
                handler.sendMessage(msg);
            }
        }).start();
    }

    private static TextDocument read(ScrollHandle control, File file) throws Exception {
        TextDocument document = new TextDocument();
        document.put(new Window2());
        String encoding = EncodingDetector.detectEncoding(file);
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(file), encoding))) {
            String line;
            boolean first = true;
            while ((line = reader.readLine()) != null && !control.disposed) {
                if (first && line.startsWith("\uFEFF")) {
                    line = line.substring(1);
                }
                first = false;
                Paragraph paragraph = new Paragraph();
                TextLeaf leaf = new TextLeaf();
                leaf.setText(line + "\n");
                paragraph.appendLeaf(leaf);
                document.appendParagraph(paragraph);
            }
        }
        return document;
    }
}
