/*
 * Routes a file handed in by another app without drawing a screen. onCreate takes the file's Uri
 * from sharedUri, asks the content resolver for the type when the intent gives none, and calls
 * open. open lets kindOf sort the file, then starts PDFViewerActivity, WPSViewerActivity or
 * MainActivity. The screen finishes right after, so it does not stay on the back stack.
 */
package word.office.pelrevik.document.docx.reader.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.webkit.MimeTypeMap;

import app.base.BaseActivity;

import java.util.Locale;

import app.base.BaseActivity;

import word.office.pelrevik.document.docx.reader.MainActivity;
import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.PDFViewerActivity;
import word.office.pelrevik.document.docx.reader.ui.viewer.wps.WPSViewerActivity;

/**
 * Takes the documents and images that other apps open (VIEW) or send (SEND) with this app, and
 * hands each to the viewer of its kind.
 */
public class ShareAct extends BaseActivity {
    public static final String TAG = "ShareAct";

    /** The kinds of file that the viewers take. */
    public static final int KIND_NONE = 0;
    public static final int KIND_PDF = 1;
    public static final int KIND_OFFICE = 2;
    public static final int KIND_IMAGE = 3;

    /** Set while a shared file is being handed on. */
    public boolean isSharing;

    /** BaseActivity's onCreate leaves its layout and init steps to the screens; this one has none. */
    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri uri = sharedUri(intent);
        String type = intent.getType();
        // The resolver is asked only when the intent gives no type, and a null Uri skips it.
        if (uri != null && type == null) {
            type = getContentResolver().getType(uri);
        }
        open(uri, type);
        finish();
    }

    /** The file that an intent hands over: the data of a VIEW, the stream of a SEND. */
    public static Uri sharedUri(Intent intent) {
        if (Intent.ACTION_SEND.equals(intent.getAction())) {
            Parcelable stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            // A stream extra that is missing or is not a Uri gives null.
            return stream instanceof Uri ? (Uri) stream : null;
        }
        return intent.getData();
    }

    /** The kind of a file, from its type or else from its name's extension. */
    public static int kindOf(Uri uri, String mimeType) {
        String type = mimeType;
        // A missing or catch-all type is replaced by one guessed from the extension: "report.pdf"
        // sent as application/octet-stream gives "pdf" and then application/pdf.
        if (type == null || type.isEmpty() || "*/*".equals(type) || "application/octet-stream".equals(type)) {
            String path = uri == null ? null : uri.getLastPathSegment();
            int dot = path == null ? -1 : path.lastIndexOf('.');
            // The extension is lowercased, and a name with no dot gives an empty extension.
            String ext = dot < 0 ? "" : path.substring(dot + 1).toLowerCase(Locale.ROOT);
            // csv is mapped by hand to text/csv, which the text/ rule below then counts as an
            // office file.
            type = "csv".equals(ext) ? "text/csv" : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        }
        if (type == null) {
            return KIND_NONE;
        }
        // Lowercased so that a type such as Application/PDF still matches.
        type = type.toLowerCase(Locale.ROOT);
        if (type.equals("application/pdf")) {
            return KIND_PDF;
        }
        if (type.startsWith("image/")) {
            return KIND_IMAGE;
        }
        // Any text/ type, Word, RTF and the vnd.ms- and Office Open XML families go to the office
        // viewer.
        if (type.startsWith("text/") || type.equals("application/msword") || type.equals("application/rtf")
                || type.startsWith("application/vnd.ms-") || type.startsWith("application/vnd.openxmlformats-officedocument")) {
            return KIND_OFFICE;
        }
        return KIND_NONE;
    }

    /** Opens a file in the viewer of its kind; a file that no viewer takes brings the home screen up. */
    public void open(Uri uri, String mimeType) {
        isSharing = true;
        String address = uri == null ? null : ("file".equals(uri.getScheme()) ? uri.getPath() : uri.toString());
        switch (kindOf(uri, mimeType)) {
            case KIND_PDF:
                // TAG becomes the viewer's from extra, which its getEntrySource reports.
                PDFViewerActivity.open(this, address, true, false, TAG);
                break;
            case KIND_OFFICE:
                WPSViewerActivity.open(this, address, true, TAG);
                break;
            default:
                // CLEAR_TOP clears the screens above an existing MainActivity in the task instead
                // of stacking another one on top.
                startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                break;
        }
        isSharing = false;
    }
}
