package com.google.android.spw.edit.wp;

import android.content.Context;

import com.google.android.spw.system.EditControl;
import com.google.android.spw.system.beans.WordSaveBean;

import org.apache.poi.xwpf.usermodel.XWPFDocument;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

import app.edit.CacheIndex;
import app.edit.DetailAdapter;
import app.edit.SaveOptions;
import app.edit.WordDocumentHost;

/**
 * The word engine's document host that the app hands in (l0_2.c): it makes blank documents, the
 * text edit manager of an open document, and writes recorded edits into a docx.
 */
public final class WordEditHost implements WordDocumentHost {
    /** Writes a blank docx in the background; the callback hears of it through DocxCreateCallback. */
    @Override
    public void createEmptyDocx(Context context, CacheIndex cacheIndex, CreateDocxCallback callback) {
        new app.tasks.DispatchRunnable(2, context, new DocxCreateCallback(callback)).run();
    }

    @Override
    public app.edit.TextEditManager createTextEditManager(EditControl editControl) {
        return new TextEditManager(editControl);
    }

    /** Writes the edits into the docx at the path, through the docx save. */
    @Override
    public void saveDocument(String path, List<WordSaveBean> beans, SaveOptions options, DetailAdapter adapter) {
        File file = new File(path);
        File saved = new File(file.getParentFile(), file.getName() + ".saving");
        try (XWPFDocument docx = new XWPFDocument(new FileInputStream(file))) {
            for (WordSaveBean bean : beans) {
                if (!DocumentSaveManager.getInstance().processTextEditOperation(docx, bean)) {
                    throw new IllegalStateException("an edit was left half done");
                }
            }
            try (FileOutputStream out = new FileOutputStream(saved)) {
                docx.write(out);
            }
        } catch (Exception e) {
            saved.delete();
            throw new IllegalStateException("cannot save " + path, e);
        }
        if (!saved.renameTo(file)) {
            throw new IllegalStateException("cannot replace " + path);
        }
    }
}
