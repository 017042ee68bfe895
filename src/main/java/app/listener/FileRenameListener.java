/*
 * Wraps a RenameDialog listener. onRename and onDismissed are passed on only when the wrapped
 * callback exists. onRenamed first rewrites the DocxFileInfo in place, then refreshes the list
 * entry, then informs the callback.
 */
package app.listener;

import app.analytics.ComponentRegistrar;
import app.config.FileListManager;
import app.dialog.RenameDialog;
import app.files2.FileUtils;

import java.io.File;

import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;

/**
 * Listener for file rename completion.
 */
public final class FileRenameListener implements RenameDialog.RenameListener {

    public final FileOperationAdapter owner;
    public final DocxFileInfo fileInfo;
    public final RenameDialog.RenameListener callback;

    /**
     * Creates a rename listener.
     *
     * @param owner the owning adapter
     * @param fileInfo the file to rename
     * @param callback callback for rename result
     */
    public FileRenameListener(FileOperationAdapter owner, DocxFileInfo fileInfo, RenameDialog.RenameListener callback) {
        this.owner = owner;
        this.fileInfo = fileInfo;
        this.callback = callback;
    }

    @Override
    public void onRename(String pkg, String key, String code) {
        if (callback != null) {
            callback.onRename(pkg, key, code);
        }
    }

    @Override
    public void onDismissed() {
        if (callback != null) {
            callback.onDismissed();
        }
    }

    @Override
    public void onRenamed(String newName) {
        DocxFileInfo fi = fileInfo;
        // The parent path must be read before setFilePath replaces the old path. For example, with
        // parent /docs and new name b.docx, the stored path becomes /docs/b.docx.
        String parentPath = FileUtils.getParentPath(fi.getFilePath());
        fi.setFileName(newName);
        String newPath = ComponentRegistrar.newBuilderWith(parentPath).append(File.separator).append(newName).toString();
        fi.setFilePath(newPath);
        File newFile = new File(newPath);
        // If nothing exists at the new path, the size and modify date keep their previous values.
        if (newFile.exists()) {
            fi.setFileSize(newFile.length());
            fi.setModifyDate(newFile.lastModified());
        }
        FileListManager.getInstance(owner.context).refreshItem(fi);
        // This forward has no null check, unlike the two methods above, so onRenamed requires a
        // non-null callback. The list entry is refreshed before the callback hears of the rename.
        callback.onRenamed(newName);
    }
}
