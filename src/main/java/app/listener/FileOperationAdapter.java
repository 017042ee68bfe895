/*
 * Abstract base that gives empty bodies to most FileOperationListener callbacks. onItemUpdated,
 * onFileDeleted and onFileShared are final, so subclasses cannot react to them. onFileOpened and
 * onStart3 are not implemented here, and onDone is abstract, so a concrete subclass must supply
 * all three. toggleFavorite flips a file's favourite state through FileListManager.
 */
package app.listener;

import analytics.Tracker;

import app.base.BaseActivity;
import app.config.FileListManager;
import strings.StringDecoder;

import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;

/**
 * Base handler for file list item operations.
 *
 * Subclasses implement {@link #onDone()}.
 */
public abstract class FileOperationAdapter implements FileOperationListener {

    /**
     * Used both as the tracking context and as the key for the FileListManager lookup;
     * FileRenameListener reads it from its owner.
     */
    public final BaseActivity context;

    /**
     * Creates a file operation handler.
     *
     * @param context the hosting activity
     */
    public FileOperationAdapter(BaseActivity context) {
        this.context = context;
    }

    @Override
    public final void onItemUpdated(int index, DocxFileInfo fileInfo) {
    }

    @Override
    public final void onFileDeleted(DocxFileInfo fileInfo) {
    }

    @Override
    public void onFileRenamed(DocxFileInfo fileInfo) {
    }

    @Override
    public void onItemInserted(int index, DocxFileInfo fileInfo) {
    }

    @Override
    public void onItemSelected(int index, DocxFileInfo fileInfo) {
    }

    @Override
    public final void onFileShared(DocxFileInfo fileInfo) {
    }

    public abstract void onDone();

    /**
     * Toggles the favorite status of a file.
     */
    public DocxFileInfo toggleFavorite(DocxFileInfo fileInfo) {
        // The event name is picked from the state before the flip. A current favourite logs the
        // first event and is set to false; any other file logs the second event and is set to
        // true.
        boolean isFav = fileInfo.isFavorite();
        BaseActivity ctx = context;
        if (isFav) {
            String evt = StringDecoder.decode("E2kkdzRvRmUXdR5tG3IiXyRsJ2Nr", "H5m6TzyB");
            Tracker.logCountEvent(fileInfo.getMimeType(), evt, ctx);
            FileListManager.getInstance(ctx).setFavorite(fileInfo, false);
        } else {
            String evt = StringDecoder.decode("E2kkdzRvRmUXbRFyEV8qbC5jaw==", "FEufVGaK");
            Tracker.logCountEvent(fileInfo.getMimeType(), evt, ctx);
            FileListManager.getInstance(ctx).setFavorite(fileInfo, true);
        }
        // Returns the same object that was passed in, not a new one.
        return fileInfo;
    }

    @Override
    public void onFileMoved(DocxFileInfo fileInfo) {

    }
}
