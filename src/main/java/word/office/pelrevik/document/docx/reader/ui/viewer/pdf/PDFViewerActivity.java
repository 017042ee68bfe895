package word.office.pelrevik.document.docx.reader.ui.viewer.pdf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * The PDF viewer.
 */
public class PDFViewerActivity extends PDFRewardActivity {
    public static final int REQUEST_CODE = 3000;

    /** Set when the app closes every open viewer at once. */
    public boolean forceClosed;

    /** Opens the document at a path or content address in the viewer. */
    public static void open(Context context, String path, boolean fromThird, boolean fromShortcut, String from) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        Intent intent = new Intent(context, PDFViewerActivity.class);
        intent.setData(path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path)));
        intent.putExtra("from", from);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens a file of the device's lists in the viewer. */
    public static void open(String path, Activity activity) {
        open(activity, path, false, false, "");
    }

    public static void launch(String path, Activity activity) {
        open(activity, path, false, false, "");
    }

    /** Told when the user confirms the viewer's confirmation sheet. */
    public interface ConfirmCallback {
        void onConfirm();
    }

    /** What the file action sheet asks of the list it was opened from. */
    public interface FileOperationAdapter {
        void toggleFavorite(word.office.pelrevik.document.docx.reader.data.DocxFileInfo info);

        void onOpen(int position, word.office.pelrevik.document.docx.reader.data.DocxFileInfo info);

        /** The export (print) action. */
        void onFileOpened(word.office.pelrevik.document.docx.reader.data.DocxFileInfo info);

        /** The rename action. */
        void onFileMoved(word.office.pelrevik.document.docx.reader.data.DocxFileInfo info);

        /** The move action. */
        void onItemInserted(int position, word.office.pelrevik.document.docx.reader.data.DocxFileInfo info);

        void onShareClick();

        void onDone();
    }
}
