/*
 * PDF viewer built on PDFRewardActivity and the preview base under it. Callers start it with open,
 * which turns a path or address into the intent's data plus a from extra. openToWord instead sets
 * a flag that openDocument takes once the base has opened the file, and turns into a call to
 * convertToWord. That method installs a PdfViewerUiHelper as PDF2WordHelper's listener and brings
 * the screen back to idle through resetState on success or error. finish sets closing, which
 * isActive reports, so late steps can see the screen is going. onLayoutChanged places the
 * first-use edit guide above its anchor and records the height the bounce works from.
 */
package word.office.pelrevik.document.docx.reader.ui.viewer.pdf;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import word.office.pelrevik.document.docx.reader.ui.view.AddFunctionGuideTriangleView;

import java.io.File;

import word.office.pelrevik.document.docx.reader.feature.pdf2word.PDF2WordHelper;
import word.office.pelrevik.document.docx.reader.util.defaultReader.DefaultReaderDialog;

/**
 * The PDF viewer.
 */
public class PDFViewerActivity extends PDFRewardActivity {
    public static final int REQUEST_CODE = 3000;

    /** Set when the app closes every open viewer at once. */
    public boolean forceClosed;

    /** PDF to Word runs from this screen: its progress shows in a dialog, not in the page's panel. */
    public boolean pdfToWordMode;
    public Dialog progressDialog;
    /** The page's conversion panel: progress (icon, text) and then the result (icon, title, message, button). */
    public View progressLayout;
    public TextView progressText;
    public AppCompatImageView progressIcon;
    public AppCompatImageView doneIcon;
    public TextView doneTitle;
    public TextView doneMessage;
    public View doneButton;
    /**
     * Cancelled by resetState, which allows for it still being null before any animation exists.
     */
    public ObjectAnimator progressAnimator;
    /**
     * Set by convertToWord and cleared by resetState.
     */
    public boolean converting;
    /** Set when the user cancelled the conversion (ActivityInvoker), so that its end is logged as a cancel. */
    public boolean conversionCanceled;
    public long conversionStartTime;
    public final Handler uiHandler = new Handler(Looper.getMainLooper());

    /** Where the document was opened from, as the opener named it. */
    public String getEntrySource() {
        // open puts this extra. ShareAct passes its TAG, so this returns "ShareAct"; the
        // two-argument open and launch pass "", and a start without the extra also gives "".
        String from = getIntent().getStringExtra("from");
        return from == null ? "" : from;
    }

    /** The kind of document open here, by its name's extension. */
    public String getEntryType() {
        Uri data = getIntent().getData();
        String name = data == null ? null : data.getLastPathSegment();
        int dot = name == null ? -1 : name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /** The guide that points at the edit entry the first time: its view, text, pointer, placing and bounce. */
    public View editGuideView;
    public TextView editGuideText;
    public AddFunctionGuideTriangleView editGuideTriangle;
    public ViewTreeObserver.OnGlobalLayoutListener editGuideLayoutListener;
    public ValueAnimator editGuideAnimator;
    /** Where the guide rests; the bounce moves it about this height. */
    public float baseTranslationY;

    /** Sets the edit guide just above its anchor, centred on it, and shows it. */
    public void onLayoutChanged(View anchor) {
        View guide = editGuideView;
        // A width of 0 means the guide has not been measured yet and centring it would be wrong,
        // so nothing moves until a later call.
        if (guide == null || guide.getWidth() == 0) {
            return;
        }
        int[] at = new int[2];
        anchor.getLocationInWindow(at);
        // Centres the guide over the anchor: an anchor at x 100 and 200 wide, with a guide 80
        // wide, gives 100 + 60 = 160; the 2f keeps the half as a float.
        guide.setX(at[0] + (anchor.getWidth() - guide.getWidth()) / 2f);
        // The guide's height is taken off the anchor's top in the window: an anchor at 900 with a
        // guide 120 high gives 780, the rest height the bounce moves about.
        baseTranslationY = at[1] - guide.getHeight();
        guide.setTranslationY(baseTranslationY);
        guide.setVisibility(View.VISIBLE);
    }

    /** Marks the class as loaded for the dispatch steps that read it first. */
    public static final int CLASS_FLAG = 0, INIT_MARKER = 0, DEFAULT_MODE = 0;
    /** The viewer's state as a dispatch step hands it to updateFlags (app.settings.DispatchRunnable, kind 21). */
    public int viewerState;

    /** Takes the state that a viewer hands on; no step of the tree reads it back. */
    public static void updateFlags(int state) {
    }

    /** Set once the viewer is closing; steps that come late then do nothing. */
    public boolean closing;
    /** The opening step that waits behind the default-reader guide. */
    public Runnable pendingTask;
    /** The list entry of the open file, once the file lists know it. */
    public word.office.pelrevik.document.docx.reader.data.DocxFileInfo fileInfo;
    /** Set while a conversion of the document runs. */
    public boolean processing;

    /** Takes the files picked for this viewer (app.dispatch.ActionRunnable's last step) with the listener told of the result. */
    public interface FileHandler {
        void handleFiles(java.util.ArrayList<String> paths, FileListener listener);
    }

    /** Told how the handed files went. */
    public interface FileListener {
    }

    public FileHandler fileHandler;
    public FileListener fileListener;

    /** The panel that lists what a step hands it (app.dispatch3.DispatchRunnable's last step). */
    public interface ListPanel {
        void setItems(java.util.ArrayList<?> items);
    }

    public ListPanel listPanel;

    /** With no list panel the handed list is dropped, and nothing else changes. */
    public void handleMissingListPanel() {
    }

    public final boolean isActive() {
        // True only while the base's isAlive holds and finish has not been called, since closing
        // turns true as soon as finish runs.
        return isAlive() && !closing;
    }

    @Override
    public void finish() {
        // Set before super.finish, so steps that check isActive stop at once, before the activity
        // is gone.
        closing = true;
        super.finish();
    }

    /** Goes on opening the document once the default-reader guide is answered. */
    public void continueOpening() {
        loadDocument();
    }

    /** Documents opened in a PDF viewer since the app started. */
    public static int openCount;
    /** The guide to clear another app's default for PDF files, while it shows. */
    public DefaultReaderDialog defaultReaderDialog;

    /** The open-file prompt closed without the guide to clear another app's default: nothing waits on it. */
    public void onReaderCheckFailed() {
        // Only drops the dialog reference; nothing is opened or resumed here.
        defaultReaderDialog = null;
    }

    /** Stops the conversion's progress animation. */
    public void resetState() {
        converting = false;
        // The animator may not exist yet if no conversion has shown progress.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
    }

    /** Shows the conversion's progress panel while a state other than 0 (none) stands. */
    public void updateState(int state) {
        if (progressLayout != null) {
            // State 0 hides the panel and takes its space away; any other state shows it.
            progressLayout.setVisibility(state == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /** Opens another PDF file in this viewer in place of the one shown. */
    public void loadPdf(String path) {
        // The Uri and the path are both set to the same file before loadDocument runs.
        documentUri = Uri.fromFile(new File(path));
        filePath = path;
        loadDocument();
    }

    /** Puts the cursor in a text field of the page and brings up the keyboard for it. */
    public void focusInput(View input) {
        // Focus comes first so that the keyboard opens for this view; with no input manager the
        // keyboard request is skipped.
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Shows the conversion's progress in percent on the page's panel. */
    public void updateProgress(float percent) {
        if (progressText != null) {
            // Rounded to a whole number, so 42.6 shows as 43%.
            progressText.setText(Math.round(percent) + "%");
        }
    }

    /** Opens the document at a path or content address in the viewer. */
    public static void open(Context context, String path, boolean fromThird, boolean fromShortcut, String from) {
        // No context, or a null or empty path, starts nothing.
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        Intent intent = new Intent(context, PDFViewerActivity.class);
        // A string containing :// is parsed as an address as it stands; anything else is taken as
        // a file path, so /sdcard/a.pdf becomes a file Uri.
        intent.setData(path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path)));
        intent.putExtra("from", from);
        // Android requires a new task when an activity is started from outside an activity, such
        // as from an application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Asks the viewer to convert its file to Word once the file is open (MainActivity's PDF-to-Word step). */
    public static final String EXTRA_TO_WORD = "to_word";

    public static void openToWord(Activity activity, String path) {
        // Unlike open, the path is always taken as a file path, and no from extra is set.
        activity.startActivity(new Intent(activity, PDFViewerActivity.class).setData(Uri.fromFile(new File(path)))
                .putExtra(EXTRA_TO_WORD, true));
    }

    @Override
    public void openDocument(android.os.Bundle state, boolean restore) {
        // The base opens the document first, so pdfCore can count its pages for the conversion.
        super.openDocument(state, restore);
        if (getIntent().getBooleanExtra(EXTRA_TO_WORD, false)) {
            // Removed before converting so that a later openDocument on the same intent does not
            // start a second conversion.
            getIntent().removeExtra(EXTRA_TO_WORD);
            convertToWord(pdfCore.countPages());
        }
    }

    /** PDF to Word from this screen: the helper reports to its UI helper, the progress shows in a dialog, and the viewer closes once the Word file is kept. */
    public void convertToWord(int pageCount) {
        // Set before the helper starts, so anything that checks them during the first report
        // already sees a conversion in this mode.
        pdfToWordMode = true;
        converting = true;
        PdfViewerUiHelper ui = new PdfViewerUiHelper(this);
        // The listener is set on the shared helper before the conversion begins, so its reports
        // reach this screen's UI helper.
        PDF2WordHelper.uiListener = ui;
        ui.showPreviewProgress();
        // Success and failure both end in resetState; the lambdas return kotlin.Unit because the
        // helper takes Kotlin functions.
        PDF2WordHelper.INSTANCE.convertPDF2Word(this, filePath, getCacheDir().getPath(), pageCount,
                () -> { resetState(); return kotlin.Unit.INSTANCE; }, e -> { resetState(); return kotlin.Unit.INSTANCE; });
    }

    /** Opens a file of the device's lists in the viewer. */
    public static void open(String path, Activity activity) {
        // Same as launch below: not marked as from another app, and with an empty from extra.
        open(activity, path, false, false, "");
    }

    public static void launch(String path, Activity activity) {
        open(activity, path, false, false, "");
    }

    /** The file lists found the entry of the open file: the viewer keeps it. */
    public static void handleFileInfo(PDFViewerActivity activity, word.office.pelrevik.document.docx.reader.data.DocxFileInfo info) {
        // Only stores the entry; nothing is redrawn.
        activity.fileInfo = info;
    }

    /** Closes the loading dialog of a viewer. */
    public static final class DialogDismissRunnable {
        public final lib.android.pdfeditor.viewer.PDFPreviewActivity outer;

        public DialogDismissRunnable(lib.android.pdfeditor.viewer.PDFPreviewActivity outer) {
            this.outer = outer;
        }
    }

    /** Keys of the events already logged once on this screen (PdfBookmarkCallback). */
    public final java.util.HashSet<String> loggedEventKeys = new java.util.HashSet<>();
    /** Whether the bars may show, as the toolbar observer last heard; set once the event or the blocking dialog was. */
    public boolean showToolbar = true, eventLogged, dialogShown;
    /** The step that closes the viewer, while it waits (ExitCallback). */
    public Runnable pendingExitTask;

    /** Asks in the viewer's confirmation sheet; a confirm runs onConfirm. */
    public void showConfirmDialog(String title, String message, app.functions.NullaryFunction<?> onConfirm) {
        // onConfirm is passed on as a method reference, so the sheet calls its invoke when the
        // user confirms.
        new app.dialog.PdfConfirmDialog(this, onConfirm::invoke).show();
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

    /** The read-only view mode (ViewModeObserver): editing ends and the page tools are off while it stands. */
    public boolean viewMode;
    /** Where the viewer's banner shows once the view mode ends. */
    public android.view.ViewGroup bannerContainer;

    public void updateViewMode(boolean readOnly) {
        // Only entering read-only mode acts here, by ending edit mode; leaving read-only mode
        // changes nothing.
        if (readOnly) {
            exitEditMode();
        }
    }

    public void setToolsEnabled(boolean enabled) {
        // Acts only when the base's bottomBar is a ViewGroup, and only on its direct children,
        // because a ViewGroup's setEnabled does not reach its own children.
        if (bottomBar instanceof android.view.ViewGroup) {
            android.view.ViewGroup tools = (android.view.ViewGroup) bottomBar;
            for (int i = 0; i < tools.getChildCount(); i++) {
                tools.getChildAt(i).setEnabled(enabled);
            }
        }
    }

    public void loadBanner(android.view.ViewGroup container) {
        // The banner comes from the shared BannerAdManager instance and is placed in the container
        // passed in.
        app.ads4.BannerAdManager.getInstance().showBanner(this, container, 0);
    }
}
