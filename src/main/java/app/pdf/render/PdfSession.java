package app.pdf.render;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import lib.android.pdfeditor.ZjPDFCore;

import strings.StringDecoder;

public final class PdfSession {

    static {
        StringDecoder.decode("", "");
    }

    public final Context context;
    public final HashMap<String, String> tempFiles;
    public final String outputPath;
    public final String workDir;
    public ZjPDFCore core;
    public int pageIndex;
    public int lastPage;
    public int savedPage;
    public boolean saved;

    public PdfSession(Context context, String workDir, String outputPath) {
        this.saved = false;
        this.core = null;
        this.tempFiles = new HashMap<>();
        this.workDir = workDir;
        this.context = context;
        this.outputPath = outputPath;
        this.pageIndex = 0;
        try {
            this.core = new ZjPDFCore(context);
        } catch (Exception e) {
            StringDecoder.decode("", "");
            StringDecoder.decode("", "");
            e.getMessage();
        }
    }

    public final void renderPage(PageRecorder info, boolean shouldSave) {
        if (this.core == null) {
            StringDecoder.decode("", "");
            return;
        }
        ZjPDFCore.PageSession page = this.core.createPage(info.pageWidth, info.pageHeight);
        Iterator<PageVisitor> it = info.operations.iterator();
        while (it.hasNext()) {
            if (it.next().visit(page)) {
                continue;
            } else {
                // release the native page before giving up on this render
                if (page.handle != 0) {
                    ZjPDFCore.releasePage(this.core, page.handle);
                    page.handle = 0;
                }
                if (!shouldSave) {
                    StringDecoder.decode("", "");
                    return;
                } else {
                    saveDocument(true);
                    renderPage(info, false);
                    for (PageVisitor visitor : info.operations) {
                        visitor.onDone();
                    }
                    return;
                }
            }
        }
        this.lastPage = this.pageIndex;
        page.close();
        for (PageVisitor visitor : info.operations) {
            visitor.onDone();
        }
    }

    public final void cleanWorkDir() {
        File dir = new File(this.workDir);
        if (dir.exists()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.getName().startsWith(StringDecoder.decode("", ""))) {
                        if (!file.delete()) {
                            StringDecoder.decode("", "");
                            file.getAbsolutePath();
                        }
                    }
                }
            }
        }
    }

    public final void deleteTempFiles() {
        for (String path : this.tempFiles.values()) {
            File file = new File(path);
            if (!file.delete()) {
                StringDecoder.decode("", "");
            }
        }
        this.tempFiles.clear();
    }

    public final void saveDocument(boolean shouldSave) {
        try {
            this.core.setDocSaveOptions(true);
            boolean isSaved = this.saved;
            String output = this.outputPath;
            if (!isSaved) {
                this.core.saveTo(output, null);
            } else {
                this.core.save(null);
            }
            this.core.onDestroy();
            this.core = null;
            this.saved = true;
            this.savedPage = this.lastPage;
            if (shouldSave) {
                this.core = new ZjPDFCore(this.context, output);
            }
        } catch (Exception e) {
            StringDecoder.decode("", "");
            StringDecoder.decode("", "");
            StringDecoder.decode("", "");
            e.getMessage();
        }
    }
}
