/*
 * Saves a changed file record to DocxFileDatabase on whatever thread runs it, choosing between an
 * insert and an update.
 */
package app.config;

import android.content.Context;
import android.text.TextUtils;

import app.database.DocxFileDatabase;
import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;

/**
 * Stores a file's record after the lists changed it (kind 0, the only kind that is posted): a
 * record that has no id yet is looked up by path and updated, or inserted; one with an id has its
 * recent and favourite state updated.
 */
public final class FileEvent implements Runnable {
    public final int kind;
    public final DocxFileInfo file;
    public final Context context;

    public FileEvent(int kind, DocxFileInfo file, Context context) {
        this.kind = kind;
        this.file = file;
        this.context = context;
    }

    @Override
    public void run() {
        // An id of -1 marks a record that is not yet stored, so its path decides whether a stored
        // row already exists.
        if (file.getId() == -1) {
            // An empty path skips the lookup, so such a record is always inserted.
            DocxFileInfo stored = TextUtils.isEmpty(file.getFilePath()) ? null
                    : DocxFileDatabase.getFileInfoByPath(context, file.getFilePath());
            if (stored == null) {
                DocxFileDatabase.insertFileInfo(context, file);
                return;
            }
            // Taking the stored row's id makes the update below hit that row instead of inserting
            // a second one.
            file.setId(stored.getId());
        }
        DocxFileDatabase.updateRecentAndFavorite(context, file);
    }
}
