/*
 * A static helper. open checks its inputs, records the file as recent when asked, works out its
 * type, starts the matching viewer and then tells the listener. The type comes from the file entry
 * when one is stored, otherwise from the path.
 */
package app.files2;

import android.app.Activity;
import android.text.TextUtils;

import app.config.FileListManager;
import app.listener.CompletionListener;
import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;
import lib.android.pdfeditor.viewer.model.PdfPreviewEntity;
import word.office.pelrevik.document.docx.reader.ui.viewer.wps.WPSViewerActivity;

/** Opens a file of the lists in the viewer of its type. */
public final class FileOpener {
    private FileOpener() {
    }

    /**
     * Opens the file: PDFs in the PDF viewer, office and text documents in the document viewer.
     * With markRecent the file joins the recent list first (the home list marks it itself).
     * fromList and animate tell a tap on the home list from an open button elsewhere.
     *
     * @param from     who opens it, handed on to the viewer
     * @param listener told once the file has been handed to its viewer
     */
    public static void open(Activity activity, DocxFileInfo info, boolean fromList, boolean animate, boolean markRecent,
                            String from, CompletionListener listener) {
        // A missing activity, entry or path ends the call at once, and the listener is not told.
        if (activity == null || info == null || TextUtils.isEmpty(info.getFilePath())) {
            return;
        }
        if (markRecent) {
            FileListManager.getInstance(activity).insertRecord(activity, info);
        }
        // A stored type of 0 means none was recorded, so fileType works one out from the path; any
        // non-zero stored type is used as it is.
        int type = info.getMimeType() != 0 ? info.getMimeType() : FileListManager.fileType(activity, info.getFilePath());
        // Type 5 is the PDF (FileInfoDialog's and FileActionDialog's PDF rows); 1 to 4 are the office engine's, as
        // ShortcutProxyActivity opens them.
        if (type == 5) {
            // The app's own PDF launcher, with the file's entry for the viewer's title and details.
            PdfPreviewEntity item = new PdfPreviewEntity();
            item.setPath(info.getFilePath());
            item.setName(info.getFileName());
            item.setSize(info.getFileSize());
            item.setDate(info.getModifyDate());
            ViewerLauncher.openPdfViewer(activity, item, false, false, from, "");
        } else if (type >= 1 && type <= 4) {
            WPSViewerActivity.open(activity, info.getFilePath(), false, from);
        }
        // Reached for every type once the first check has passed, including a type outside 1 to 5
        // for which no viewer is opened.
        if (listener != null) {
            listener.onComplete();
        }
    }
}
