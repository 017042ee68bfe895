/*
 * Connects the abstract PageView to ZjPDFCore, through which the page is drawn, its text is read
 * and annotations are written; setNewCore can swap that core. Markup and ink turn the selection
 * boxes and ink paths kept by PageView into quads and arcs and hand them to the core. The local
 * copy is then cleared, and a forced refresh shows the annotation in the page picture. The rest
 * serves the text editor: fields hold what is edited and which menu shows, each setter ends in
 * refreshOverlay so the overlay repaints, and callbacks redraw the page after image or block
 * edits.
 */
package lib.android.pdfeditor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;

import android.widget.EditText;
import android.widget.Toast;

import lib.android.pdfeditor.viewer.PDFPreviewActivity;
import lib.android.text.PDFFreeTextEditView;
import lib.android.text.editor.TextEditorAction;
import lib.android.text.editor.TextEditorState;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * A page of the PDF reader: draws itself from the document's core, and writes the annotations
 * made on it (highlight, underline, strike-through of the selected text, ink) into the document.
 */
public class PDFPageView extends PageView {
    /** How many page views have been made. */
    public static int viewCount;
    /** The state a page starts in before it is drawn. */
    public static final int PAGE_INIT_STATE = 0;

    /**
     * Every draw, text read and annotation write goes to this core, so after setNewCore they all
     * reach the new one.
     */
    public ZjPDFCore core;
    /** The activity's context, for the dialogs of form fields. */
    public final Context activityContext;
    public WeakReference<Marker> markerRef;

    /** The editing mode that the pages were last put in, read by the text editor. */
    public static int editorMode;
    /** Whether the debug build tries its scale checks on the pages (off here). */
    public static boolean tryScaleDebug;
    /** The hidden text field that takes the keyboard's input while a text block is edited (the editor's EditorView, which its editor adds). */
    public EditText editorView;
    /** The free-text annotation being typed on this page, if any. */
    public PDFFreeTextEditView freeTextEditView;
    /**
     * Set by updateSelection; the overlay repaints with it.
     */
    public boolean cursorVisible;
    public boolean cursorHandleVisible;
    /** Whether the popup of the selected text (copy, style) shows. */
    public boolean editTextPopShown;
    public boolean editMode;
    /** The text editor made for this view by an edit tool, and the touch handler that holds its mode. */
    public lib.android.text.editor.PdfTextEditor textEditor;
    public app.editor.tasks.PageTouchHandler pageState;
    /**
     * refreshEditState clears it and redraws the page once.
     */
    public boolean redrawPending;
    /** What is being edited: the page, the text block and the image, or -1 for none. */
    public int editingPage = -1;
    public int editingBlock = -1;
    public int editingImage = -1;
    /**
     * Set by onEditorStateChanged, where NONE also hides every popup.
     */
    public TextEditorState editorState = TextEditorState.NONE;
    public ZjPDFCore.SelectInfo selectInfo;
    public ZjPDFCore.FontInfo fontInfo;
    /** The menu shown over the edited block or image (in view pixels), empty when none shows. */
    public final RectF menuRect = new RectF();
    /**
     * Stays -1 until showTextBlockMenu sets it; showImageMenu leaves it as it was.
     */
    public int menuAlignment = -1;
    /**
     * True while menuRect holds the image menu; setShowBlockPopWindow then leaves the rect alone.
     */
    public boolean imageMenu;

    /**
     * The same context serves as activityContext, so isAvailable, logAction and refreshTools act
     * on an activity only when the view is made with one.
     */
    public PDFPageView(Context context, ZjPDFCore core) {
        super(context);
        this.core = core;
        this.activityContext = context;
        viewCount++;
    }

    /** Whether the page can still show dialogs: it is on screen and its activity is alive. */
    public boolean isAvailable() {
        // A context that is not an Activity counts as alive, so only attachment is checked then.
        return isAttachedToWindow() && !(activityContext instanceof Activity && ((Activity) activityContext).isFinishing());
    }

    /** Hands a tap at the page point to the form field there; a tap on no field runs noField. */
    public void passClickEvent(float x, float y, Runnable noField) {
        new ActionContext.Click(this, x, y, noField).execute();
    }

    /** Asks for the new text of the tapped text field, starting from its text. */
    public static void applyText(PDFPageView pageView, String text) {
        // The dialog's field starts with the field's current text, and the positive button writes
        // the edited text back through the core.
        EditText input = new EditText(pageView.activityContext);
        input.setText(text);
        new AlertDialog.Builder(pageView.activityContext)
                .setView(input)
                .setNegativeButton(2131951732, new DismissClickListener())
                .setPositiveButton(2131952223, (dialog, which) -> {
                    // A failed write leaves the page as it was; a successful one redraws it and
                    // drops the cached text lines.
                    if (pageView.core.setFocusedWidgetText(input.getText().toString())) {
                        pageView.refresh(true, true);
                    }
                })
                .show();
    }

    /** Puts the text editor's selected text on the clipboard; a copy from the selection's popup closes it. */
    public void applyText(String text, boolean copyMode) {
        // The same string is both the clip's label and its content.
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
        // Only a copy from the popup hides it; otherwise the popup state is left as it is.
        if (copyMode) {
            setShowTextEditorSelectTextPop(false);
            updateTextEditorPop();
        }
    }

    /** Hands a page to a step that draws it again later. */
    public static final class PageCallback {
        public final PDFPageView pageView;

        public PageCallback(PDFPageView pageView) {
            this.pageView = pageView;
        }
    }

    /** Draws the page again from the document. */
    public void redraw() {
        // Same as refreshPage: a forced redraw that also drops the cached text lines.
        refresh(true, true);
    }

    public void setNewCore(ZjPDFCore core) {
        this.core = core;
    }

    public boolean isAttached() {
        return isAttachedToWindow();
    }

    @Override
    public Worker<Void, Boolean> getDrawPageWorker(Bitmap bitmap, int pageW, int pageH, int patchX, int patchY, int patchW, int patchH) {
        // On its background thread the worker draws the whole patch through the core, and reports
        // success unless the cookie says the work was aborted.
        return new CookieWorker<Void, Boolean>(core) {
            @Override
            public Boolean runInBackground(ZjPDFCore.Cookie cookie, Object... params) {
                ZjPDFCore drawing = core;
                // The bitmap can be recycled before the background step runs; false then reports
                // that nothing was drawn.
                if (drawing == null || bitmap.isRecycled()) {
                    return false;
                }
                drawing.drawPage(bitmap, page, pageW, pageH, patchX, patchY, patchW, patchH, cookie);
                // A null cookie gives no way to abort, so the draw counts as done.
                return cookie == null || !cookie.aborted;
            }
        };
    }

    @Override
    public TextChar[][] getText() {
        // No core, or no page set yet, gives an empty array, which processSelection walks as no
        // lines.
        return core == null || page < 0 ? new TextChar[0][] : core.textLines(page);
    }

    /**
     * Marks the selected text with a highlight (0), underline (1) or strike-through (2) in the
     * colour, and draws the page again; false when nothing is selected.
     */
    public boolean markupSelection(int type, int color) {
        // One box for each selected line, in page points; an empty list means nothing is selected.
        ArrayList<RectF> boxes = getSelectionBoxes();
        if (boxes.isEmpty() || core == null) {
            return false;
        }
        // Each box becomes four corners: top-left, top-right, bottom-right, bottom-left. Two
        // selected lines give eight points, with the second line's corners at indices 4 to 7.
        PointF[] quads = new PointF[boxes.size() * 4];
        for (int i = 0; i < boxes.size(); i++) {
            RectF r = boxes.get(i);
            quads[i * 4] = new PointF(r.left, r.top);
            quads[i * 4 + 1] = new PointF(r.right, r.top);
            quads[i * 4 + 2] = new PointF(r.right, r.bottom);
            quads[i * 4 + 3] = new PointF(r.left, r.bottom);
        }
        core.addMarkupAnnotation(page, quads, type, color);
        // With the selection cleared, the overlay no longer paints the selection colour over the
        // new markup once the page is redrawn.
        clearSelection();
        refresh(true, true);
        return true;
    }

    /** Writes the ink drawn on the page into the document; false when there is none. */
    public boolean saveDraw() {
        if (inkPaths.isEmpty() || core == null) {
            return false;
        }
        // One arc for each stroke, keeping the points in the order they were drawn, in page
        // points.
        PointF[][] arcs = new PointF[inkPaths.size()][];
        for (int i = 0; i < arcs.length; i++) {
            arcs[i] = inkPaths.get(i).toArray(new PointF[0]);
        }
        // Colour and width are PageView's current ink settings; the width is in page units.
        core.addInkAnnotation(page, arcs, inkColor, inkWidth);
        // The local strokes are dropped after the write, so the overlay stops painting them over
        // the saved ink.
        inkPaths.clear();
        refresh(true, true);
        return true;
    }

    /** Draws the page again from the document, after an edit changed it. */
    public void refreshPage() {
        refresh(true, true);
    }

    /** Drops what the page shows and draws it anew from the document. */
    public void resetPage() {
        // releaseResources also cancels pending work and clears the selection, ink and search
        // boxes before the forced redraw.
        releaseResources();
        refresh(true, true);
    }

    /** The page takes the field in which a free-text annotation is typed, and gives it the keyboard's focus. */
    public static void handleFreeTextEdit(PDFPageView page, PDFFreeTextEditView view) {
        page.freeTextEditView = view;
        view.requestFocus();
    }

    /** The hidden text field of the editor, as the type its editor made it. */
    @SuppressWarnings("unchecked")
    public <T extends EditText> T getEditorView() {
        // Unchecked cast: when T does not match the field's real type, the ClassCastException
        // comes at the caller's assignment.
        return (T) editorView;
    }

    /** What hears the editor's hidden field: the page's editor view, which sends what is typed to its editor. */
    public android.text.TextWatcher getEditorViewTextWatcher() {
        // The cast throws unless editorView also implements TextWatcher; a null field gives null.
        return (android.text.TextWatcher) editorView;
    }

    /**
     * Any index may be -1 for none; the overlay repaints to show the new target.
     */
    public void setEditingTarget(int page, int block, int image) {
        editingPage = page;
        editingBlock = block;
        editingImage = image;
        refreshOverlay();
    }

    /** The block being typed in is picked or not: its caret shows accordingly. */
    public void updateSelection(boolean focused) {
        cursorVisible = focused;
        refreshOverlay();
    }

    public void refreshCursor() {
        refreshOverlay();
    }

    public void updateCursor() {
        refreshOverlay();
    }

    public void updateEditorOverlay() {
        refreshOverlay();
    }

    /** Runs the task once the page view has been laid out again. */
    public void queueLayoutTask(Runnable task) {
        // Posted to the view's message queue, so the task runs later on the UI thread, never
        // inside this call.
        post(task);
    }

    /** Hands the reader view that shows this page to the callback, once the page has been laid out again. */
    public void queueAction(ReaderAttachCallback callback) {
        // The parent is checked when the post runs, so a page that is no longer in a PDFReaderView
        // gets no callback.
        post(() -> {
            if (getParent() instanceof PDFReaderView) {
                callback.onViewChanged((PDFReaderView) getParent());
            }
        });
    }

    public void postInvalidateSelection() {
        // postInvalidate may be called off the UI thread, unlike the invalidate inside
        // refreshOverlay.
        overlay.postInvalidate();
    }

    /** Draws the page again once an edit has marked it for redrawing. */
    public void refreshEditState() {
        // The flag is cleared before the redraw, so a second call does nothing until it is set
        // again.
        if (redrawPending) {
            redrawPending = false;
            refreshPage();
        }
    }

    public void clearImageOverlay() {
        // menuRect keeps whatever it holds; only the image target and the image flag are cleared.
        editingImage = -1;
        imageMenu = false;
        refreshOverlay();
    }

    public void setShowTextEditorSelectTextPop(boolean shown) {
        editTextPopShown = shown;
    }

    /** Shows or hides the selected text's popup as editTextPopShown says. */
    public void updateTextEditorPop() {
        // Hiding empties menuRect; showing keeps the rect that was already set.
        if (!editTextPopShown) {
            menuRect.setEmpty();
        }
        refreshOverlay();
    }

    public void showTextBlockMenu(RectF rect, int alignment) {
        // Replaces any image menu; imageMenu false lets setShowBlockPopWindow clear this rect
        // later.
        menuRect.set(rect);
        menuAlignment = alignment;
        imageMenu = false;
        refreshOverlay();
    }

    public void showImageMenu(RectF rect) {
        menuRect.set(rect);
        imageMenu = true;
        refreshOverlay();
    }

    /** The page's popup buttons count their taps with the viewer's events. */
    public void logAction(int event, String value) {
        // Events are dropped when the view was not made with the preview activity.
        if (activityContext instanceof PDFPreviewActivity) {
            ((PDFPreviewActivity) activityContext).trackEvent(event, value);
        }
    }

    /** Puts the selected text on the clipboard, in the editor's turn; a cut then removes it from the page. */
    public void copySelectedText(boolean cut) {
        // Without a text editor nothing is copied or cut.
        if (textEditor != null) {
            // The copy is queued first; a cut then queues deletion on the editor's pending page.
            textEditor.postTask(new app.editor.tasks.CopySelectionTask(textEditor, true));
            if (cut) {
                textEditor.postTask(new app.editor.tasks.DeleteSelectionTask(textEditor, textEditor.pendingPage));
            }
        }
    }

    /** A text block's popup closes (it shows again with showTextBlockMenu). */
    public void setShowBlockPopWindow(boolean shown) {
        // Only a request to close acts, and not while the image menu shows, so closing the block
        // popup never removes the image menu.
        if (!shown && !imageMenu) {
            menuRect.setEmpty();
            refreshOverlay();
        }
    }

    /** The text selection ends once the editor's steps queued before this one have run (a copy reads it first). */
    public void exitTextSelection() {
        lib.android.text.editor.PdfTextEditor editor = textEditor;
        if (editor == null) {
            return;
        }
        // The cancel is queued as an editor task, so it comes after the tasks queued before it,
        // such as a copy; it then posts cancelEdit to the editor's main handler.
        editor.postTask(new app.editor.tasks.TimedTask() {
            @Override
            public int getPriority() {
                return 0;
            }

            @Override
            public void run() {
                editor.mainHandler.post(() -> {
                    // The state is checked when the post runs: an editor that has left text
                    // selection by then is left alone.
                    if (editor.state == TextEditorState.SELECT_TEXT) {
                        editor.cancelEdit();
                    }
                });
            }
        });
    }

    /** The edited text, or the picked block, takes the size set in the add-text size sheet. */
    public void changeTextSize(int size, boolean fromUser) {
        lib.android.text.editor.PdfTextEditor editor = textEditor;
        // Sizes below 1 are ignored.
        if (editor == null || size < 1) {
            return;
        }
        // While text is edited the current font takes the size; while a block is adjusted, the
        // block's style takes it instead. In any other state nothing changes.
        if (editor.state == TextEditorState.EDIT_TEXT && editor.currentFont != null) {
            editor.currentFont.size = size;
            editor.applyFontChange(TextEditorAction.CHANGE_TEXT_SIZE, editor.currentFont);
        } else if (editor.state == TextEditorState.ADJUST_TEXT_BLOCK && editor.currentBlock != null && editor.blockSelectInfo != null) {
            editor.blockSelectInfo.targetSize = size;
            editor.blockSelectInfo.color = -1;
            editor.applyBlockFontStyle(editor.pendingPage, editor.currentBlock, TextEditorAction.CHANGE_TEXT_SIZE, editor.blockSelectInfo);
        }
    }

    public boolean isRtl() {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    /**
     * Clears all three menu states at once; onBlockSwitched, onEditorStateChanged with NONE and
     * onBlockDeleted all go through here.
     */
    public void hidePopups() {
        menuRect.setEmpty();
        editTextPopShown = false;
        imageMenu = false;
        refreshOverlay();
    }

    public void onBlockSwitched() {
        hidePopups();
    }

    public void showNotEditableTip() {
        Toast.makeText(activityContext, R.string.pdf_text_not_editable, Toast.LENGTH_SHORT).show();
    }

    public void onEditorStateChanged(TextEditorState state) {
        // The overlay repaints in every state; only NONE also hides the popups.
        editorState = state;
        if (state == TextEditorState.NONE) {
            hidePopups();
        }
        refreshOverlay();
    }

    /** The selection's or the block's style changed: the editor's tools show it. */
    public void onSelectInfoChanged(TextEditorAction action, ZjPDFCore.SelectInfo info) {
        selectInfo = info;
        refreshTools();
    }

    public void onFontInfoChanged(TextEditorAction action, ZjPDFCore.FontInfo info) {
        fontInfo = info;
        refreshTools();
    }

    private void refreshTools() {
        if (activityContext instanceof PDFPreviewActivity) {
            ((PDFPreviewActivity) activityContext).refreshToolbar();
        }
    }

    /**
     * A failed replacement leaves the page picture as it was.
     */
    public void onImageReplaced(boolean replaced) {
        if (replaced) {
            refreshPage();
        }
    }

    public void onImagesInserted(int pageIndex) {
        refreshPage();
    }

    public void showInsertFailed(int failed, int total) {
        Toast.makeText(activityContext, R.string.pdf_insert_image_failed, Toast.LENGTH_SHORT).show();
    }

    public void onImageDeleted() {
        // The image target and menu flag are cleared before the page redraws without the image.
        clearImageOverlay();
        refreshPage();
    }

    public void onBlockDeleted(int blockIndex) {
        // The block index goes back to none and the popups close before the page is redrawn.
        editingBlock = -1;
        hidePopups();
        refreshPage();
    }
}
