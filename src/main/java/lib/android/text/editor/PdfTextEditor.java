/*
 * Handles in-place editing of text blocks and images on one PDF page: the caret, text selection
 * with drag handles, block moves and resizes, and font, size, bold, italic, colour and alignment
 * changes. Document work goes through postTask into the core's queue as TimedTask objects. Each
 * queued run re-checks the page, state, block and style object it was queued for before calling
 * the core, then hands results to the main thread through mainHandler. The geometry rects are
 * shared mutable state that the layout methods fill and the page views draw; some are in page
 * units and some in screen pixels (page units times the page scale). The state field is changed
 * only through setState, and it decides which branch each gesture and style command takes.
 */
package lib.android.text.editor;

import blocktasks.AppSettings;
import app.dispatch.DispatchTask;
import app.dispatch2.DispatchTask2;
import app.dispatch2.DispatchTask3;

import app.editor.tasks.AnnotationBlockEntity;
import app.editor.tasks.BlockDeleteTask;
import app.editor.tasks.BlockEntity;
import app.editor.tasks.BlockFocusTask;
import app.editor.tasks.BlockRectUpdater;
import app.editor.tasks.BlockSelectTask;
import app.editor.tasks.BlockTranslateTask;
import app.editor.tasks.DispatchRunnable;
import app.editor.tasks.EditorHolder;
import app.editor.tasks.EditorListener;
import app.editor.tasks.FontChangeListener;
import app.editor.tasks.InsertCharsTask;
import app.editor.tasks.PageRunnable;
import editor.PanelHost;
import app.editor.tasks.SelectionBounds;
import app.callback2.TaskCallback;
import app.editor.tasks.TextEditorFocusInfo;
import app.editor.tasks.TextFontInfo;
import app.editor.tasks.TimedTask;
import app.editor.tasks.ZoomRange;

import imagetasks.BaseHelper;
import util.TextFormatter;
import app.tasks2.TaskRunnable;
import app.tasks3.EditorUpdateTask;
import app.tasks3.MultiActionTask2;
import app.tasks3.MultiTaskRunnable2;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

import debug.DebugLogger;
import lib.android.pdfeditor.PDFPageView;
import lib.android.pdfeditor.PDFReaderView;
import lib.android.pdfeditor.ZjPDFCore;
import lib.android.pdfeditor.viewer.PDFPreviewActivity;

/**
 * Implements EditorListener, so typed characters, backspace, colour and alignment from the hidden
 * input field and the tools arrive here. The core, mainHandler, pendingPage and selectedIndex it
 * reads are inherited, not declared in this class.
 */
public final class PdfTextEditor extends EditorHolder implements EditorListener {

    /* ---- Geometry rects ---- */
    public final RectF editBounds = new RectF();
    /**
     * Page-unit box of the edited block; when text was moved, onTouchUp queues the caret at this
     * box's centre.
     */
    public final RectF blockRect = new RectF();
    public final RectF dotRect = new RectF();
    /**
     * Caret handle boxes in page units, placed below the caret box by showDotInfo and
     * updateBlockHandles; the bottom one is 1.5 times as wide and as tall as the top one.
     */
    public final RectF topHandleRect = new RectF();
    public final RectF boundsRect = new RectF();
    public final RectF bottomHandleRect = new RectF();
    /**
     * The box the view should bring on screen. scrollToEditing fills it in page units and
     * isBoundsVisible fills it in screen pixels, and clampBounds keeps it inside the page view in
     * both cases.
     */
    public final RectF viewBounds = new RectF();
    /**
     * Line boxes of the current selection, in page units; the first and last decide where the
     * start and end handles sit.
     */
    public final ArrayList<RectF> selectionRects = new ArrayList<>();
    /**
     * Handle boxes in screen pixels, from layoutStartHandles and layoutEndHandles: the anchor is
     * the drawn square and the knob is that square grown by handleRadius on every side.
     */
    public final RectF startAnchorRect = new RectF();
    public final RectF endAnchorRect = new RectF();
    public final RectF startKnobRect = new RectF();
    public final RectF endKnobRect = new RectF();
    /**
     * Character boxes the settled start and end handles stand on, in page units.
     */
    public final RectF selectionStartRect = new RectF();
    public final RectF selectionEndRect = new RectF();
    /**
     * Where the start and end handles are while dragged, in page units; onTouchUp puts them in
     * order and layoutSelectionRects turns them into zero-width carets at the selection's edges.
     */
    public final RectF startRect = new RectF();
    public final RectF endRect = new RectF();
    /**
     * Block box a resize is measured against: onTouchUp moves the block back to its left edge and,
     * in most cases, its top.
     */
    public final RectF originalRect = new RectF();
    public final RectF tempRect = new RectF();
    /**
     * Touch squares on the block's left and right edges, from layoutBlockHandles.
     */
    public final RectF leftHandleRect = new RectF();
    public final RectF rightHandleRect = new RectF();
    /**
     * Scratch rects of isBoundsVisible, in pixels.
     */
    public final RectF parentRect = new RectF();
    public final RectF visibleRect = new RectF();

    /**
     * Line boxes of the selected block, with one scratch copy per index in blockRectsCopy.
     * layoutSelectionRects trims those copies so blockRects stays untouched, which needs the copy
     * list to be at least as long as this one.
     */
    public final ArrayList<RectF> blockRects = new ArrayList<>();
    public final ArrayList<RectF> blockRectsCopy = new ArrayList<>();

    /* ---- Blocks and images ---- */
    public volatile ArrayList<BlockEntity> blocks = new ArrayList<>();
    public final ArrayList<BlockEntity> cachedBlocks = new ArrayList<>();
    /**
     * Image blocks of the page. resetBlocks sets this list and blocks to null, and clearEditing
     * and refreshBlock check for that before reading them.
     */
    public volatile ArrayList<AnnotationBlockEntity> imageList = new ArrayList<>();

    /* ---- View references ---- */
    public final PDFPageView pageView;
    /**
     * View told of state and style changes and asked to show the block and image menus; most uses
     * check it for null, unlike pageView.
     */
    public final PDFPageView overlayView;

    /* ---- Handle sizing ---- */
    public final int handleSize;
    public final float dotRadius;
    public final float handleRadius;
    public final float handleWidth;
    public final float handleHeight;
    public final float handleOffset;
    public final int hitOffset;
    /**
     * hitRadius is its own dimension plus hitOffset; layoutBlockHandles sizes the block-edge touch
     * squares from it.
     */
    public final int hitRadius;

    /* ---- Text selection ---- */
    public volatile int textDirection = 0;
    /**
     * Its low bit is passed to the block by refreshBlock, and resetSelectionRects zeroes it;
     * deleteText takes a count of the same name.
     */
    public volatile int pendingCount = 0;

    /* ---- Drag state ---- */
    public boolean draggingStart;
    /**
     * Gesture flags set while a handle, the block or the text is dragged. hasPendingChanges
     * reports whether any is set, and onTouchUp acts on them by state and clears them.
     */
    public boolean draggingEnd;
    public boolean movingBlock;
    public boolean rotatingBlock;
    public boolean textMoved;

    /* ---- Editing data ---- */
    public volatile BlockEntity currentBlock;
    public volatile AnnotationBlockEntity currentImage;
    /**
     * Font at the caret in EDIT_TEXT. A queued font change compares itself with this by identity
     * and is dropped if the object was replaced before it ran.
     */
    public volatile ZjPDFCore.FontInfo currentFont;
    /**
     * Style of the whole picked block (ADJUST_TEXT_BLOCK) and of the selected text (SELECT_TEXT).
     * Style commands edit these objects in place, and the queued save runs only while the same
     * object is still current.
     */
    public volatile ZjPDFCore.SelectInfo blockSelectInfo;
    public volatile ZjPDFCore.SelectInfo textSelectInfo;
    /** Hears each edit that was saved into the document. */
    public TaskCallback taskCallback;
    /** Hears, once, how the next font change of the selected text came out. */
    public FontChangeListener fontChangeListener;
    /** Hears, once, that the page's blocks and images are loaded (a PDFPreviewActivity.EditorListener). */
    public Object callback;
    /** The load of the page's blocks or images under way, null once it is done. */
    public TimedTask loadingTask;
    public PDFPreviewActivity.FontProvider favoriteCallback;

    public boolean resizingBlock;

    public boolean pendingUpdate;

    public boolean enabled = true;

    public volatile boolean ready;
    public volatile TextEditorState state;
    /**
     * Both fields start as NONE, so the first setState records NONE as the previous state.
     */
    public volatile TextEditorState previousState = state = TextEditorState.NONE;

    public boolean skipRefresh;
    public long lastActionTime;
    public int lastIndex = 0;

    public boolean locked = false;

    public final Path clipPath = new Path();

    /** The queued work of a selection change, as the main thread's runnables read it back. */
    public abstract class SelectionTask extends TimedTask {
        public final PdfTextEditor outer = PdfTextEditor.this;
    }

    /**
     * Base of the queued run in updateSelectionRange.
     */
    public abstract class SelectionListener extends SelectionTask {
        public final PdfTextEditor editor = PdfTextEditor.this;
    }

    /** The queued work of a selection handle's drag, as the main thread's runnables read it back. */
    public abstract class SelectionRefresher extends TimedTask {
        public final PdfTextEditor owner = PdfTextEditor.this;
    }

    /**
     * Base of the queued run in moveSelectionHandle.
     */
    public abstract class SelectionHandler extends SelectionRefresher {
        public final PdfTextEditor editor = PdfTextEditor.this;
    }

    /**
     * Reads the handle sizes from the page view's resources and makes sure the page has the hidden
     * input field that the keyboard writes into.
     */
    public PdfTextEditor(PDFPageView pageView, PDFPageView overlayView) {
        new ArrayList<>();
        new ArrayList<>();
        this.pageView = pageView;
        this.overlayView = overlayView;

        Configuration config = pageView.getContext().getResources().getConfiguration();
        int orientationState = config.orientation;

        Context context = pageView.getContext();
        Resources resources = context.getResources();
        // Pixel sizes come from dimension resources; handleRadius and handleWidth read the same
        // one.
        handleSize = resources.getDimensionPixelSize(2131165756);
        dotRadius = resources.getDimensionPixelSize(2131165919);
        handleRadius = resources.getDimensionPixelSize(2131165707);
        handleWidth = resources.getDimensionPixelSize(2131165707);
        // Handle height is half the handle width, less the sagitta of a chord handleWidth wide on
        // a circle of radius dotRadius, plus that circle's diameter. With dotRadius 10 and
        // handleWidth 12: sqrt(100 - 36) = 8, so 6 - (10 - 8) + 20 = 24. A half width larger than
        // dotRadius gives the square root of a negative number, which is NaN.
        handleHeight = (handleWidth / 2.0f) - (dotRadius - (float) Math.sqrt(Math.pow(dotRadius, 2.0) - Math.pow(handleWidth / 2.0f, 2.0))) + (dotRadius * 2);
        handleOffset = resources.getDimensionPixelSize(2131165694);
        hitOffset = resources.getDimensionPixelSize(2131165862);
        hitRadius = resources.getDimensionPixelSize(2131165818) + hitOffset;
        // A static field: each editor that is built overwrites it for every reader of ZoomRange.
        ZoomRange.DEFAULT_SCALE = resources.getDimensionPixelSize(2131165694);
        // The page takes the keyboard's input through the editor's hidden field.
        if (pageView.editorView == null) {
            // Created only when the page has none, so later editors on the same page share the
            // same field.
            pageView.editorView = new EditorView(context);
            pageView.addView(pageView.editorView);
        }
        // The preview activity keeps a reference to the same hidden field.
        if (context instanceof lib.android.pdfeditor.viewer.PDFPreviewActivity) ((lib.android.pdfeditor.viewer.PDFPreviewActivity) context).editorView = pageView.editorView;

    }

    /**
     * Deletes through the core, passing value along. A pendingCount above 1 uses
     * editorDeleteNChars, exactly 1 uses editorDeleteChar, and 0 or less changes nothing. So a
     * count of 3 deletes three characters and returns true, and a count of 0 returns false.
     */
    public static boolean deleteText(PdfTextEditor editorHolder, int value, int pendingCount) {
        boolean changed = true;
        if (pendingCount > 1) {
            editorHolder.core.editorDeleteNChars(value, pendingCount);
        } else if (pendingCount == 1) {
            editorHolder.core.editorDeleteChar(value);
        } else {
            changed = false;
        }
        return changed;
    }

    /**
     * Rebuilds the caret box and its two handle boxes from the core's current dot info, then posts
     * them with the font info to the main thread. It returns early when there is no dot info or no
     * box, and the rects then keep their previous values.
     */
    public static void showDotInfo(PdfTextEditor pdfTextEditor) {
        ZjPDFCore.DotInfo dotInfo = pdfTextEditor.core.editorGetDotInfo();
        if (dotInfo == null || dotInfo.box == null) return;

        // Dividing pixel sizes by the page scale keeps them the same size on screen at any zoom: a
        // handleSize of 20 at scale 2 gives 5 page units on each side of the edge.
        float zoom = pdfTextEditor.pageView.getScale();
        int direction = dotInfo.direction;

        // The caret stands on the box's right edge for direction 0 on an even bidi level or
        // direction -1 on an odd one, and on the left edge otherwise. Odd levels are the
        // right-to-left case.
        if ((direction == 0 && (dotInfo.bidi & 1) == 0) || (direction == -1 && (dotInfo.bidi & 1) != 0)) {
            pdfTextEditor.editBounds.set(
                    dotInfo.box.right - pdfTextEditor.handleSize / 2.0f / zoom,
                    dotInfo.box.top,
                    dotInfo.box.right + pdfTextEditor.handleSize / 2.0f / zoom,
                    dotInfo.box.bottom
            );
        } else {
            pdfTextEditor.editBounds.set(
                    dotInfo.box.left - pdfTextEditor.handleSize / 2.0f / zoom,
                    dotInfo.box.top,
                    dotInfo.box.left + pdfTextEditor.handleSize / 2.0f / zoom,
                    dotInfo.box.bottom
            );
        }

        // Top handle: 2 x dotRadius wide, centred under the caret, starting handleOffset/zoom
        // below its bottom and handleHeight/zoom tall.
        pdfTextEditor.topHandleRect.set(
                pdfTextEditor.editBounds.centerX() - pdfTextEditor.dotRadius,
                pdfTextEditor.editBounds.bottom + pdfTextEditor.handleOffset / zoom,
                pdfTextEditor.editBounds.centerX() + pdfTextEditor.dotRadius,
                pdfTextEditor.editBounds.bottom + pdfTextEditor.handleOffset / zoom + pdfTextEditor.handleHeight / zoom
        );

        // Bottom handle: from the same top, spanning 1.5 x dotRadius/zoom on each side of the
        // caret centre and 1.5 times the top handle's height.
        pdfTextEditor.bottomHandleRect.set(
                pdfTextEditor.editBounds.centerX() - pdfTextEditor.dotRadius * 1.5f / zoom,
                pdfTextEditor.editBounds.bottom + pdfTextEditor.handleOffset / zoom,
                pdfTextEditor.editBounds.centerX() + pdfTextEditor.dotRadius / 2.0f * 3.0f / zoom,
                pdfTextEditor.editBounds.bottom + pdfTextEditor.handleOffset / zoom + pdfTextEditor.handleHeight * 1.5f / zoom
        );

        ZjPDFCore.FontInfo fontInfo = pdfTextEditor.core.editorGetFontInfo();
        pdfTextEditor.viewBounds.set(pdfTextEditor.editBounds);
        // The core is read on the calling thread; only the result crosses to the main thread,
        // carried by EditorUpdateTask.
        pdfTextEditor.mainHandler.post(new EditorUpdateTask(2, pdfTextEditor, dotInfo, fontInfo));
    }

    /**
     * Switches to text editing and enables the cursor.
     */
    public static void startEditing(PdfTextEditor pdfTextEditor) {
        DebugLogger.log();
        EditorView editorView = pdfTextEditor.pageView.getEditorView();
        if (editorView != null) {
            // The hidden field is emptied before the caret is placed.
            editorView.clearText();
        }
        pdfTextEditor.updateOverlay();
        // setState runs before clearHandles: entering EDIT_TEXT copies editBounds into the
        // reader's cursorBox and empties its selection rects.
        pdfTextEditor.setState(TextEditorState.EDIT_TEXT);
        pdfTextEditor.clearHandles();
        pdfTextEditor.pageView.cursorVisible = true;
        pdfTextEditor.pageView.cursorHandleVisible = true;
        pdfTextEditor.pageView.refreshCursor();
        pdfTextEditor.pageView.invalidate();
    }

    /**
     * Re-reads the selection after a style change and posts it to the main thread. index and value
     * reach locateCharFromPoint as page and block: applySelectFontStyle passes targetPage and
     * block.index. Select info is posted even when the area comes back empty, but the rects are
     * posted only when at least one exists.
     */
    public static void updateSelection(PdfTextEditor pdfTextEditor, int index, int value, TextEditorAction label) {
        RectF[] selectArea = pdfTextEditor.core.editorGetSelectArea();
        ZjPDFCore.SelectInfo selectInfo = pdfTextEditor.core.editorGetSelectInfo();

        if (selectInfo != null) {
            pdfTextEditor.mainHandler.post(new MultiActionTask2(2, pdfTextEditor, selectInfo, label));
        }
        if (selectArea == null || selectArea.length <= 0) return;

        // The probe points sit just inside the first rect's left edge and the last rect's right
        // edge, 10% of minSize in: a minSize of 12 moves them 1.2 units. Without select info, half
        // the current handle box width is used instead.
        float minSize;
        if (selectInfo == null) {
            minSize = pdfTextEditor.selectionStartRect.width() / 2.0f;
        } else {
            minSize = selectInfo.minSize * 0.1f;
        }

        float minSize2;
        if (selectInfo == null) {
            minSize2 = pdfTextEditor.selectionEndRect.width() / 2.0f;
        } else {
            minSize2 = 0.1f * selectInfo.minSize;
        }

        // start and end are the character boxes at those two points; DispatchRunnable carries them
        // to the main thread with the area.
        RectF start = pdfTextEditor.core.locateCharFromPoint(index, new PointF(selectArea[0].left + minSize, selectArea[0].centerY()), value);
        RectF end = pdfTextEditor.core.locateCharFromPoint(index, new PointF(selectArea[selectArea.length - 1].right - minSize2, selectArea[selectArea.length - 1].centerY()), value);
        pdfTextEditor.mainHandler.post(new DispatchRunnable(0, pdfTextEditor, selectArea, start, end));
    }

    /**
     * Refreshes the caret, the block box and the block's selection rects for the current block,
     * and only in EDIT_TEXT or SELECT_TEXT. The caret placement follows showDotInfo, with the top
     * handle's width also divided by the scale, and its result goes out through DispatchTask2.
     */
    public static void updateBlockHandles(PdfTextEditor pdfTextEditor, int pageIndex) {

        if ((pdfTextEditor.state == TextEditorState.EDIT_TEXT) || (pdfTextEditor.state == TextEditorState.SELECT_TEXT)) {
            BlockEntity currentBlock = pdfTextEditor.currentBlock;
            if (currentBlock != null) {
                ZjPDFCore.DotInfo dotInfo = pdfTextEditor.core.editorGetDotInfo();
                if (dotInfo != null && dotInfo.box != null) {
                    float zoom = pdfTextEditor.pageView.getScale();
                    int direction = dotInfo.direction;
                    if ((direction == 0 && (dotInfo.bidi & 1) == 0) || (direction == -1 && (dotInfo.bidi & 1) != 0)) {
                        pdfTextEditor.editBounds.set(
                                dotInfo.box.right - pdfTextEditor.handleSize / 2.0f / zoom,
                                dotInfo.box.top,
                                dotInfo.box.right + pdfTextEditor.handleSize / 2.0f / zoom,
                                dotInfo.box.bottom
                        );
                    } else {
                        pdfTextEditor.editBounds.set(
                                dotInfo.box.left - pdfTextEditor.handleSize / 2.0f / zoom,
                                dotInfo.box.top,
                                dotInfo.box.left + pdfTextEditor.handleSize / 2.0f / zoom,
                                dotInfo.box.bottom
                        );
                    }

                    pdfTextEditor.topHandleRect.set(
                            pdfTextEditor.editBounds.centerX() - pdfTextEditor.dotRadius / zoom,
                            pdfTextEditor.editBounds.bottom + pdfTextEditor.handleOffset / zoom,
                            pdfTextEditor.editBounds.centerX() + pdfTextEditor.dotRadius / zoom,
                            pdfTextEditor.editBounds.bottom + pdfTextEditor.handleOffset / zoom + pdfTextEditor.handleHeight / zoom
                    );

                    pdfTextEditor.bottomHandleRect.set(
                            pdfTextEditor.editBounds.centerX() - pdfTextEditor.dotRadius * 1.5f / zoom,
                            pdfTextEditor.editBounds.bottom + pdfTextEditor.handleOffset / zoom,
                            pdfTextEditor.editBounds.centerX() + pdfTextEditor.dotRadius / 2.0f * 3.0f / zoom,
                            pdfTextEditor.editBounds.bottom + pdfTextEditor.handleOffset / zoom + pdfTextEditor.handleHeight * 1.5f / zoom
                    );

                    ZjPDFCore.FontInfo fontInfo = pdfTextEditor.core.editorGetFontInfo();
                    pdfTextEditor.mainHandler.post(new DispatchTask2(2, pdfTextEditor, dotInfo, fontInfo));
                }
                // The block queries run even when there is no dot info. currentBlock was read once
                // into a local, so a clear on another thread cannot null it partway through.
                RectF editorGetBlockBox = pdfTextEditor.core.editorGetBlockBox(pageIndex, currentBlock.getIndex());
                boolean editorIsEmptyBlock = pdfTextEditor.core.editorIsEmptyBlock(pageIndex, currentBlock.getIndex());
                RectF[] editorSelectBlock = pdfTextEditor.core.editorSelectBlock(pageIndex, currentBlock.getIndex(), true);
                pdfTextEditor.mainHandler.post(new DispatchTask(5, pdfTextEditor, editorSelectBlock));
                pdfTextEditor.mainHandler.post(new AppSettings(pdfTextEditor, editorGetBlockBox, currentBlock, editorIsEmptyBlock));
            }
        }
    }

    /** An edit of a block was saved: the editor's listener hears it on the main thread. */
    public static void onBlockEdited(PdfTextEditor editor) {
        TaskCallback callback = editor.taskCallback;
        if (callback != null) {
            // The callback is read before posting, so a later change of taskCallback does not
            // affect this post.
            editor.mainHandler.post(callback::onSuccess);
        }
    }

    public static void refreshPageView(PdfTextEditor pdfTextEditor) {
        // Redraws overlayView, not pageView, through a PageRunnable posted to the main thread.
        pdfTextEditor.mainHandler.post(new PageRunnable(pdfTextEditor.overlayView, 0));
    }

    /**
     * Rejects null and the all-zero rect. Any other rect passes if either right >= left or bottom
     * >= top: (5,5,3,3) fails both tests and is invalid, while (5,0,3,10) passes on its height.
     */
    public static boolean isValidRect(RectF rect) {
        if (rect == null) {
            return false;
        }
        boolean validRatio = !(rect.left == 0.0f && rect.top == 0.0f && rect.right == 0.0f && rect.bottom == 0.0f);
        boolean validBounds = (rect.right >= rect.left) || (rect.bottom >= rect.top);
        return validRatio && validBounds;
    }

    /**
     * True while any drag, move, resize or rotate gesture is in progress.
     */
    public final boolean hasPendingChanges() {
        return this.textMoved || this.resizingBlock || this.draggingStart || this.draggingEnd || this.movingBlock || this.rotatingBlock;
    }

    /**
     * Block mode means selectedIndex is any value from 3 to 11; commitBlockEdit accepts 1 and 2 as
     * well.
     */
    public final boolean isBlockMode() {
        int mode = this.selectedIndex;
        return mode == 3 || mode == 4 || mode == 5
                || mode == 6 || mode == 7 || mode == 8
                || mode == 9 || mode == 11 || mode == 10;
    }

    /**
     * Flips italic for the current mode: the caret font in EDIT_TEXT, the whole block in
     * ADJUST_TEXT_BLOCK, or the selected text in SELECT_TEXT. Other states do nothing, and so does
     * a branch whose style object is null. Each branch edits the shared style object before
     * queuing its save, so the REFRESH_STATE notice already shows the request before the core has
     * applied it.
     */
    @Override
    public final void toggleItalic(PDFPreviewActivity.FontProvider fontManager) {
        switch (this.state) {
            case EDIT_TEXT:
                EditorView editorView = this.pageView.getEditorView();
                if (editorView != null) {
                    editorView.stopTrackingAndClear();
                    editorView.startTracking();
                }
                if (this.currentFont != null) {
                    this.currentFont.italic = !this.currentFont.italic;
                    this.applyFontChange(TextEditorAction.ITALIC, this.currentFont);
                    this.notifyFontAction(TextEditorAction.REFRESH_STATE);
                }
                break;
            case ADJUST_TEXT_BLOCK:
                if (this.currentBlock != null && this.blockSelectInfo != null) {
                    // italicState asks for the opposite of the current italic flag, 1 when it is
                    // off and 0 when it is on; the italic field itself is left unchanged here.
                    this.blockSelectInfo.italicState = !this.blockSelectInfo.italic
                            ? 1
                            : 0;
                    // color -1 and targetSize 0 go with this request, as they do in toggleBold and
                    // changeFont.
                    this.blockSelectInfo.color = -1;
                    this.blockSelectInfo.targetSize = 0.0f;

                    // The font provider looks up the face file for this name, the current bold
                    // flag and the flipped italic flag; without a match, name and path stay as
                    // they were.
                    if (fontManager != null) {
                        TextFontInfo fontInfo = ((PDFPreviewActivity.FontProvider) fontManager)
                                .findFont(this.blockSelectInfo.name, this.blockSelectInfo.bold,
                                        !this.blockSelectInfo.italic);
                        if (fontInfo != null) {
                            this.blockSelectInfo.name = fontInfo.getLabel();
                            this.blockSelectInfo.path = fontInfo.getFilePath();
                        }
                    }

                    // pendingPage and currentBlock are read now; the queued run drops out if
                    // either has changed by the time it runs.
                    this.applyBlockFontStyle(this.pendingPage, this.currentBlock, TextEditorAction.ITALIC, this.blockSelectInfo);
                    this.notifyBlockAction(TextEditorAction.REFRESH_STATE);
                }
                break;
            case SELECT_TEXT:
                if (this.currentBlock != null && this.textSelectInfo != null) {
                    this.textSelectInfo.italicState = !this.textSelectInfo.italic
                            ? 1
                            : 0;
                    this.textSelectInfo.color = -1;
                    this.textSelectInfo.targetSize = 0.0f;

                    if (fontManager != null) {
                        TextFontInfo fontInfo = ((PDFPreviewActivity.FontProvider) fontManager)
                                .findFont(this.textSelectInfo.name, this.textSelectInfo.bold,
                                        !this.textSelectInfo.italic);
                        if (fontInfo != null) {
                            this.textSelectInfo.name = fontInfo.getLabel();
                            this.textSelectInfo.path = fontInfo.getFilePath();
                        }
                    }

                    this.applySelectFontStyle(this.pendingPage, this.currentBlock, TextEditorAction.ITALIC, this.textSelectInfo);
                    this.notifySelectAction(TextEditorAction.REFRESH_STATE);
                }
        }
    }

    /**
     * Ends work on the current block and queues a BlockDeleteTask for it. It acts only when the
     * block is anchored and selectedIndex is 1, 2 or a block mode. notify first switches the state
     * to NONE, and clearSelection is handed to the task.
     */
    public final void commitBlockEdit(boolean notify, boolean clearSelection) {
        if (this.currentBlock == null || !this.currentBlock.isAnchored()) return;

        if (this.selectedIndex != 2 && this.selectedIndex != 1 && !this.isBlockMode()) return;

        if (notify) {
            this.setState(TextEditorState.NONE);
        }

        // Page and block are taken before clearBlockEdit, which nulls currentBlock.
        int targetPage = this.pendingPage;
        BlockEntity block = this.currentBlock;
        this.clearBlockEdit();
        this.pageView.invalidate();

        this.postTask(new BlockDeleteTask(this, targetPage, block, clearSelection));
    }

    /**
     * Drops every edit on the page. The state goes to NONE first, so the commit below is called
     * with notify false and makes no state change of its own; then selection flags, block and
     * image edits, rects, the hidden field and the keyboard are cleared.
     */
    public final void clearEditing() {
        this.setState(TextEditorState.NONE);

        List<BlockEntity> blocks = this.blocks;
        if (blocks != null) {
            for (BlockEntity block : blocks) {
                block.setSelected(false);
            }
        }

        List<AnnotationBlockEntity> images = this.imageList;
        if (images != null) {
            for (AnnotationBlockEntity aiv : images) {
                aiv.setSelected(false);
            }
        }

        // commitBlockEdit needs currentBlock, so it has to run before clearBlockEdit nulls it.
        this.commitBlockEdit(false, true);
        this.clearBlockEdit();
        this.clearImageEdit();
        this.resetSelectionRects();
        this.clearHandles();
        this.updateOverlay();
        this.pageView.clearImageOverlay();
        EditorView editorView = this.pageView.getEditorView();
        if (editorView != null) {
            editorView.stopTrackingAndClear();
            editorView.hideKeyboard();
        }
        this.pageView.invalidate();
    }

    /** The edited text takes the focus again, with the keyboard when show is set; false while its page is not on screen. */
    public final boolean requestFocus(boolean show) {
        EditorView editorView = this.pageView.getEditorView();
        if (editorView == null || !this.pageView.isAttachedToWindow()) {
            return false;
        }
        editorView.requestFocus();
        if (show) {
            editorView.showKeyboard();
        }
        return true;
    }

    public final void postTask(TimedTask task) {
        // core is read once; with no core, the task is dropped without running.
        ZjPDFCore core = this.core;
        if (core != null) {
            core.notifyTask(task);
        }
    }

    /**
     * Finishes the gesture that just ended, depending on the state. Only the sign of deltaY is
     * read, and only when a resized block is taller than the visible page. Every path ends by
     * resetting the align check and pendingUpdate.
     */
    public final void onTouchUp(float deltaY) {
        if (this.state == TextEditorState.EDIT_TEXT && this.textMoved) {
            this.textMoved = false;
            float boxCenterX = this.blockRect.centerX();
            float boxCenterY = this.blockRect.centerY();
            int targetPage = this.pendingPage;
            BlockEntity block = this.currentBlock;
            RectF rectF = new RectF(this.editBounds);

            // Queues a caret placement at the centre of blockRect.
            this.postTask(new BlockFocusTask(this, block, targetPage, boxCenterX, boxCenterY, false));

            this.resetSelectionRects();
            this.pageView.invalidate();
        } else if (this.state == TextEditorState.ADJUST_TEXT_BLOCK && this.resizingBlock &&
                this.currentBlock != null) {
            // A plain resize, with no move or rotate, shifts the block with BlockTranslateTask; dx
            // always brings its left edge back to originalRect's left.
            if (!this.movingBlock && !this.rotatingBlock) {
                float zoom = this.pageView.getScale();
                // A block taller than the page view, in page units, gets its bottom or top aligned
                // with the view's edge depending on the sign of deltaY; a deltaY of 0 queues
                // nothing. With a view 1000 px high at scale 2, the limit is 500 units, and a
                // 600-unit block whose bottom is at 700 moves by dy = 500 - 700 = -200.
                if (this.pageView.getMeasuredHeight() > 0
                        && this.currentBlock.getRect().height() > (float) this.pageView.getMeasuredHeight() / zoom) {
                    if (deltaY > 0.0f) {
                        int index = this.currentBlock.getIndex();
                        float dx = this.originalRect.left - this.currentBlock.getRect().left;
                        float dy = (float) this.pageView.getMeasuredHeight() / zoom - this.currentBlock.getRect().bottom;
                        this.skipRefresh = false;
                        int targetPage = this.pendingPage;
                        this.postTask(new BlockTranslateTask(this, targetPage, index, dx, dy));
                    } else if (deltaY < 0.0f) {
                        int index = this.currentBlock.getIndex();
                        float dx = this.originalRect.left - this.currentBlock.getRect().left;
                        float dy = -this.currentBlock.getRect().top;
                        this.skipRefresh = false;
                        int targetPage = this.pendingPage;
                        this.postTask(new BlockTranslateTask(this, targetPage, index, dx, dy));
                    }
                } else {
                    // Otherwise the block goes back to originalRect's top-left corner.
                    int index = this.currentBlock.getIndex();
                    float dx = this.originalRect.left - this.currentBlock.getRect().left;
                    float dy = this.originalRect.top - this.currentBlock.getRect().top;
                    this.skipRefresh = false;
                    int targetPage = this.pendingPage;
                    this.postTask(new BlockTranslateTask(this, targetPage, index, dx, dy));
                }
            } else {
                // A move or rotate hands originalRect to PanelHost instead.
                int index = this.currentBlock.getIndex();
                RectF rectF = this.originalRect;
                this.skipRefresh = false;
                int targetPage = this.pendingPage;
                this.postTask(new PanelHost(this, targetPage, index, rectF));
            }
            this.resizingBlock = false;
            this.rotatingBlock = false;
            this.movingBlock = false;

        } else if (this.state == TextEditorState.SELECT_TEXT && (
                this.draggingStart || this.draggingEnd)) {
            float dxish;
            // Puts the two drag points in reading order before the rects are rebuilt. A start
            // below the end moves to the end's line, and on one line a start past the end in the
            // reading direction takes the end's horizontal extent. The end is then held back
            // against the start in the same way.
            if (this.startRect.top > this.endRect.top) {
                this.startRect.top = this.endRect.top;
                this.startRect.bottom = this.endRect.bottom;
            }

            if (this.startRect.top == this.endRect.top) {

                if (
                        ((textDirection & 1) == 0 && startRect.left > endRect.left)
                                || ((textDirection & 1) != 0 && startRect.right < endRect.right)
                ) {

                    this.startRect.left = this.endRect.left;
                    this.startRect.right = this.endRect.right;
                }
            }

            if (this.endRect.top < this.startRect.top) {
                this.endRect.top = this.startRect.top;
                this.endRect.bottom = this.startRect.bottom;
            }
            if (this.endRect.top == this.startRect.top) {

                if (
                        ((textDirection & 1) == 0 && endRect.right < startRect.right)
                                || ((textDirection & 1) != 0 && endRect.left > startRect.left)
                ) {
                    this.endRect.left = this.startRect.left;
                    this.endRect.right = this.startRect.right;
                }
            }

            // Rebuilds selectionRects and turns startRect and endRect into carets at the new
            // edges.
            this.layoutSelectionRects();

            // If the dragged start has collapsed onto the end handle, the fixed end handle's
            // centre is sent; otherwise the dragged point is sent. The end handle works the same
            // way, mirrored. Only the dragged side is passed, and the other argument is null.
            if (this.draggingStart) {
                if (
                        ((textDirection & 1) == 0 && startRect.left == selectionEndRect.left)
                                || ((textDirection & 1) != 0 && startRect.right == selectionEndRect.right)
                ) {
                    dxish = this.selectionEndRect.centerX();
                    float dyish = this.selectionEndRect.centerY();
                    this.moveSelectionHandle(this.pendingPage, new PointF(dxish, dyish), null);
                } else {
                    dxish = this.startRect.centerX();
                    float dyish = this.startRect.centerY();
                    this.moveSelectionHandle(this.pendingPage, new PointF(dxish, dyish), null);
                }

            } else if (this.draggingEnd) {
                if (
                        ((textDirection & 1) == 0 && endRect.right == selectionStartRect.right)
                                || ((textDirection & 1) != 0 && endRect.left == selectionStartRect.left)
                ) {
                    dxish = this.selectionStartRect.centerX();
                    float dyish = this.selectionStartRect.centerY();
                    this.moveSelectionHandle(this.pendingPage, null, new PointF(dxish, dyish));
                } else {
                    dxish = this.endRect.centerX();
                    float dyish = this.endRect.centerY();
                    this.moveSelectionHandle(this.pendingPage, null, new PointF(dxish, dyish));
                }
            }

            // Both flags are cleared only now, because layoutSelectionRects above reads them.
            this.draggingEnd = false;
            this.draggingStart = false;

        } else if (this.state == TextEditorState.ADJUST_IMAGE && SelectionBounds.getInstance()
                .isHit() && this.currentImage != null) {
            // An image drag ends with the shared SelectionBounds applying its transform to the
            // image rect and annotation.
            SelectionBounds.getInstance().applyTransform(this.currentImage.getRect(), this.currentImage.getAnnotation(), new BaseHelper(this));
            this.pageView.invalidate();
        }

        // These two resets run after every touch-up, whatever the state.
        EditorAlignCheck.getInstance().reset();
        this.pendingUpdate = false;
    }

    /**
     * Enters SELECT_TEXT with one line box and the two handle character boxes from the caller.
     * setState runs before the layout because layoutSelectionBounds only snaps handles in
     * SELECT_TEXT. The handle rects take copies of the caller's values, not the caller's objects.
     */
    public final void startSelection(RectF startRect, RectF endRect, RectF extraRect) {
        this.resetSelectionRects();
        this.setState(TextEditorState.SELECT_TEXT);
        this.selectionRects.clear();
        this.selectionRects.add(extraRect);

        this.selectionStartRect.set(startRect.left, startRect.top, startRect.right, startRect.bottom);
        this.selectionEndRect.set(endRect.left, endRect.top, endRect.right, endRect.bottom);

        this.startRect.setEmpty();
        this.endRect.setEmpty();

        this.layoutSelectionBounds();
        this.updateSelectionRange();

        PDFPageView pageView = this.pageView;
        if (pageView.isAttachedToWindow()) {
            pageView.refreshOverlay();
        }
    }

    /**
     * Lowers the size one step in the current mode. In EDIT_TEXT the caret font drops by one and
     * is floored, so 12.5 becomes 11 and 2 becomes 1; at 1 or below nothing changes. For a block
     * or selected text, a targetSize of -1 is sent while maxSize is above 1.
     */
    public final void decreaseSize() {
        switch (this.state) {
            case EDIT_TEXT:
                EditorView editorView = this.pageView.getEditorView();
                if (editorView != null) {
                    editorView.stopTrackingAndClear();
                    editorView.startTracking();
                }

                if (this.currentFont != null && this.currentFont.size > 1.0f) {
                    this.currentFont.size -= 1.0f;
                    this.currentFont.size = (float) Math.floor(this.currentFont.size);
                    this.applyFontChange(TextEditorAction.REDUCE_SIZE, this.currentFont);
                }
                break;
            case ADJUST_TEXT_BLOCK:
                if (this.currentBlock != null && this.blockSelectInfo != null && this.blockSelectInfo.maxSize > 1.0f) {
                    this.blockSelectInfo.targetSize = -1.0f;
                    this.blockSelectInfo.color = -1;
                    this.applyBlockFontStyle(this.pendingPage, this.currentBlock, TextEditorAction.REDUCE_SIZE, this.blockSelectInfo);
                }
                break;
            case SELECT_TEXT:
                if (this.currentBlock != null && this.textSelectInfo != null && this.textSelectInfo.maxSize > 1.0f) {
                    this.textSelectInfo.targetSize = -1.0f;
                    this.textSelectInfo.color = -1;
                    this.applySelectFontStyle(this.pendingPage, this.currentBlock, TextEditorAction.REDUCE_SIZE, this.textSelectInfo);
                }
        }
    }

    /**
     * Queues setting fontInfo as the caret font, then notifies the overlay with actionType on the
     * main thread. The run drops out if the core is gone, the page or state changed, or
     * currentFont is no longer this very object, so a change queued for a replaced font is
     * skipped.
     */
    public final void applyFontChange(TextEditorAction actionType, ZjPDFCore.FontInfo fontInfo) {
        int targetPage = this.pendingPage;
        this.postTask(new TimedTask() {
            @Override
            public final int getPriority() {
                // Same priority as the queued selection runs; the block and selection style saves
                // use 90.
                return 80;
            }

            @Override
            public final void run() {
                if (PdfTextEditor.this.core == null) return;
                if (targetPage != PdfTextEditor.this.pendingPage) return;
                if (PdfTextEditor.this.state != TextEditorState.EDIT_TEXT) return;
                if (fontInfo == null) return;
                if (fontInfo != PdfTextEditor.this.currentFont) return;

                PdfTextEditor.this.core.editorSetFont(fontInfo);
                PdfTextEditor.this.mainHandler.post(() -> PdfTextEditor.this.notifyFontAction(actionType));
            }
        });
    }

    /**
     * Empties the caret and block rects and hides the cursor; the selection handles are cleared
     * separately by clearHandles.
     */
    public final void resetSelectionRects() {
        this.pendingCount = 0;
        this.editBounds.setEmpty();
        this.blockRect.setEmpty();
        this.dotRect.setEmpty();
        this.topHandleRect.setEmpty();
        this.bottomHandleRect.setEmpty();
        this.boundsRect.setEmpty();
        this.tempRect.setEmpty();

        this.pageView.cursorVisible = false;
        this.pageView.cursorHandleVisible = false;
    }

    /**
     * Forgets the page's loaded blocks and images by setting both lists to null rather than
     * emptying them.
     */
    public final void resetBlocks() {

        this.blocks = null;
        this.clearBlockEdit();
        this.imageList = null;
        this.clearImageEdit();
        this.resetSelectionRects();
        this.clearHandles();
    }

    /**
     * Deselects and forgets the current block, empties its rects and handles, and refreshes the
     * overlay; with no current block it still clears the rects.
     */
    public final void clearBlockEdit() {
        if (this.currentBlock != null) {
            this.currentBlock.setSelected(false);
        }

        this.currentBlock = null;
        this.originalRect.setEmpty();
        this.leftHandleRect.setEmpty();
        this.rightHandleRect.setEmpty();

        this.resetSelectionRects();
        this.clearHandles();
        this.updateOverlay();
    }

    public final void clearImageEdit() {
        if (this.currentImage != null) {
            this.currentImage.setSelected(false);
        }
        this.currentImage = null;
        this.pageView.clearImageOverlay();
    }

    /** The selected text is gone: its rects and handles are cleared and the page redraws. */
    public static void clearSelection(PdfTextEditor editor) {
        editor.clearHandles();
        editor.pageView.invalidate();
    }

    public final void clearHandles() {
        this.selectionRects.clear();
        this.startAnchorRect.setEmpty();
        this.endAnchorRect.setEmpty();
        this.startKnobRect.setEmpty();
        this.endKnobRect.setEmpty();
        this.selectionStartRect.setEmpty();
        this.selectionEndRect.setEmpty();
        this.startRect.setEmpty();
        this.endRect.setEmpty();
    }

    /**
     * Re-reads one block's box from the core after an edit and posts the block with actionLabel to
     * the main thread. A null or empty list, an index at or past the list's end, or a null entry
     * does nothing. A null box from the core clears the block's rect.
     */
    public final void refreshBlock(int blockIndex, TextEditorAction actionLabel) {

        List<BlockEntity> blocks = this.blocks;
        if (blocks != null && !blocks.isEmpty() && blockIndex < blocks.size()) {
            BlockEntity block = blocks.get(blockIndex);
            if (block != null) {
                RectF rect = this.core.editorGetBlockBox(this.pendingPage, blockIndex);
                if (rect != null) {
                    // The second argument is the low bit of pendingCount.
                    block.updateRect(rect, (this.pendingCount & 1) != 0);
                } else {
                    block.clearRect();
                }

                this.mainHandler.post(new MultiTaskRunnable2(2, this, block, actionLabel));
            }
        }
    }

    /**
     * Makes block the current one. The image edit and the rects are cleared, and currentBlock is
     * set before layoutBlockHandles, which returns unless the block is current; then a
     * BlockSelectTask is queued. With showDetails, the overlay shows the block menu at the block's
     * box in pixels: (10,20,110,70) at scale 2 becomes (20,40,220,140).
     */
    public final void beginBlockEdit(BlockEntity block, boolean showDetails) {
        DebugLogger.log();
        this.clearImageEdit();
        this.resetSelectionRects();
        this.clearHandles();
        this.currentBlock = block;
        this.originalRect.setEmpty();
        this.layoutBlockHandles(block);

        int targetPage = this.pendingPage;
        this.postTask(new BlockSelectTask(this, targetPage, block, false, null));
        this.pageView.refreshOverlay();

        if (showDetails) {
            RectF rect = block.getRect();
            // The block's getAlignment value goes to the menu as its second argument.
            int pageNumber = block.getAlignment();
            PDFPageView overlayView = this.overlayView;
            if (overlayView != null) {
                float zoom = this.pageView.getScale();
                overlayView.showTextBlockMenu(new RectF(rect.left * zoom, rect.top * zoom, rect.right * zoom, rect.bottom * zoom), pageNumber);
            }
        }
    }

    /**
     * Image editing replaces block editing; the image's box goes to the menu in pixels, scaled the
     * same way as in beginBlockEdit.
     */
    public final void beginImageEdit(AnnotationBlockEntity image) {
        DebugLogger.log();
        this.clearBlockEdit();
        this.currentImage = image;
        this.pageView.refreshOverlay();
        RectF rect = image.getRect();
        PDFPageView overlayView = this.overlayView;
        if (overlayView != null) {
            float zoom = this.pageView.getScale();
            overlayView.showImageMenu(new RectF(rect.left * zoom, rect.top * zoom, rect.right * zoom, rect.bottom * zoom));
        }
    }

    /**
     * Hands the two handle boxes to the reader's focus info at once, then queues the core
     * selection between them. It needs a current block, at least one line box and both handle
     * boxes.
     */
    public final void updateSelectionRange() {
        if (this.currentBlock == null || this.selectionRects.isEmpty() || this.selectionStartRect.isEmpty() || this.selectionEndRect.isEmpty())
            return;

        RectF startHandle = this.selectionStartRect;
        RectF endHandle = this.selectionEndRect;

        ViewParent parent = this.pageView.getParent();
        if (parent instanceof PDFReaderView) {
            TextEditorFocusInfo focusInfo = ((PDFReaderView) parent).focusInfo;
            if (focusInfo != null) {
                focusInfo.setSelectRects(startHandle, endHandle);
            }
        }

        int targetPage = this.pendingPage;
        BlockEntity block = this.currentBlock;
        this.postTask(new SelectionListener() {
            @Override
            public final int getPriority() {
                return 80;
            }

            @Override
            public final void run() {

                if (PdfTextEditor.this.core == null) return;
                if (targetPage != PdfTextEditor.this.pendingPage) return;
                if (PdfTextEditor.this.state != TextEditorState.SELECT_TEXT) return;
                if (block == null) return;

                // textDirection falls back to 0 and takes the line's bidi level only if the core
                // finds a character at the start handle. The handle rects are read as they are
                // when the run executes, not as they were when it was queued.
                PdfTextEditor.this.textDirection = 0;
                RectF dotRect = PdfTextEditor.this.core.locateCharFromPoint(targetPage, new PointF(PdfTextEditor.this.selectionStartRect.centerX(), PdfTextEditor.this.selectionStartRect.centerY()), block.index);
                if (dotRect != null) {
                    ZjPDFCore.DotInfo dotInfo = PdfTextEditor.this.core.editorGetDotInfo();
                    if (dotInfo != null) {
                        PdfTextEditor.this.textDirection = dotInfo.line_bidi;
                    }
                }

                // The core gets the earlier handle first, compared by left edge on one line and by
                // top otherwise: handles at x 30 and x 10 on the same line go in as 10, then 30.
                RectF first, second;
                if (PdfTextEditor.this.selectionStartRect.top == PdfTextEditor.this.selectionEndRect.top) {
                    first = (PdfTextEditor.this.selectionStartRect.left < PdfTextEditor.this.selectionEndRect.left) ? PdfTextEditor.this.selectionStartRect : PdfTextEditor.this.selectionEndRect;
                    second = (PdfTextEditor.this.selectionStartRect.left < PdfTextEditor.this.selectionEndRect.left) ? PdfTextEditor.this.selectionEndRect : PdfTextEditor.this.selectionStartRect;
                } else {
                    first = (PdfTextEditor.this.selectionStartRect.top < PdfTextEditor.this.selectionEndRect.top) ? PdfTextEditor.this.selectionStartRect : PdfTextEditor.this.selectionEndRect;
                    second = (PdfTextEditor.this.selectionStartRect.top < PdfTextEditor.this.selectionEndRect.top) ? PdfTextEditor.this.selectionEndRect : PdfTextEditor.this.selectionStartRect;
                }

                RectF[] rectF = PdfTextEditor.this.core.editorSelect(targetPage, block.index, first.centerX(), first.centerY(), second.centerX(), second.centerY());
                ZjPDFCore.SelectInfo selectInfo = PdfTextEditor.this.core.editorGetSelectInfo();
                if (selectInfo != null) {
                    // Select info goes to the main thread even when no rects come back.
                    PdfTextEditor.this.mainHandler.post(new DispatchTask(7, this, selectInfo));
                }

                if (rectF == null || rectF.length <= 0) return;
                PdfTextEditor.this.mainHandler.post(new app.dispatch2.DispatchRunnable(11, this, rectF));
            }
        });
    }

    /**
     * Queues a style save for the selected text at priority 90. The run drops out unless the page,
     * the block, the select info object and the SELECT_TEXT state are all still the ones from the
     * call. CHANGE_TEXT_SIZE saves the exact size, AUTO_APPLY_FONT saves directly and is left out
     * of the action record, and every other action takes the plain save. Afterwards the page
     * redraws, the block box is re-read and the selection is rebuilt.
     */
    public final void applySelectFontStyle(int targetPage, BlockEntity block, TextEditorAction actionType, ZjPDFCore.SelectInfo selectInfo) {
        this.postTask(new TimedTask() {
            @Override
            public final int getPriority() {
                return 90;
            }

            @Override
            public final void run() {
                if (PdfTextEditor.this.core == null) {
                    return;
                }

                if (targetPage != PdfTextEditor.this.pendingPage) return;
                if (block != PdfTextEditor.this.currentBlock) return;
                if (selectInfo != PdfTextEditor.this.textSelectInfo) return;
                if (PdfTextEditor.this.state != TextEditorState.SELECT_TEXT) return;
                if (actionType == TextEditorAction.CHANGE_TEXT_SIZE) {
                    PdfTextEditor.this.core.editorSelectSetFontStyleExactAndSave(targetPage, selectInfo);
                } else if (actionType == TextEditorAction.AUTO_APPLY_FONT) {
                    PdfTextEditor.this.core.editorSelectSetFontStyleAndDirectSave(targetPage, selectInfo);
                } else {
                    PdfTextEditor.this.core.editorSelectSetFontStyleAndSave(targetPage, selectInfo);
                }

                if (actionType != TextEditorAction.AUTO_APPLY_FONT) {
                    PdfTextEditor.this.core.recordEditorTextOrImageAction(targetPage);
                }

                PdfTextEditor.refreshPageView(PdfTextEditor.this);
                PdfTextEditor.this.refreshBlock(block.index, actionType);
                PdfTextEditor.updateSelection(PdfTextEditor.this, targetPage, block.index, actionType);
            }
        });
    }

    /**
     * Does the same checks and saves as applySelectFontStyle, but for the whole block in
     * ADJUST_TEXT_BLOCK. It also posts a DispatchTask3 for the page view and does not rebuild a
     * text selection.
     */
    public final void applyBlockFontStyle(int targetPage, BlockEntity block, TextEditorAction actionType, ZjPDFCore.SelectInfo selectInfo) {
        this.postTask(new TimedTask() {
            @Override
            public final int getPriority() {
                return 90;
            }

            @Override
            public final void run() {
                if (PdfTextEditor.this.core == null) {
                    return;
                }

                if (targetPage != PdfTextEditor.this.pendingPage) return;
                if (block != PdfTextEditor.this.currentBlock) return;
                if (selectInfo != PdfTextEditor.this.blockSelectInfo) return;
                if (PdfTextEditor.this.state != TextEditorState.ADJUST_TEXT_BLOCK) return;

                if (actionType == TextEditorAction.CHANGE_TEXT_SIZE) {
                    PdfTextEditor.this.core.editorSelectSetFontStyleExactAndSave(targetPage, selectInfo);
                } else if (actionType == TextEditorAction.AUTO_APPLY_FONT) {
                    PdfTextEditor.this.core.editorSelectSetFontStyleAndDirectSave(targetPage, selectInfo);
                } else {
                    PdfTextEditor.this.core.editorSelectSetFontStyleAndSave(targetPage, selectInfo);
                }

                if (actionType != TextEditorAction.AUTO_APPLY_FONT) {
                    PdfTextEditor.this.core.recordEditorTextOrImageAction(targetPage);
                }

                PdfTextEditor.this.mainHandler.post(new DispatchTask3(PdfTextEditor.this.pageView, 15));
                PdfTextEditor.refreshPageView(PdfTextEditor.this);
                PdfTextEditor.this.refreshBlock(block.index, actionType);
            }
        });
    }

    /**
     * Places the end handle in screen pixels from a page-unit rect. On an even bidi level the
     * anchor is a 2r square hanging from the rect's bottom-right corner; on an odd level it hangs
     * from the bottom-left corner, to the left. The knob adds r on every side. With r 10, zoom 2,
     * rect right 100 and bottom 50: anchor (200,100,220,120), knob (190,90,230,130).
     */
    public final void layoutEndHandles(float zoom, RectF rect) {
        if ((textDirection & 1) == 0) {

            endAnchorRect.set(
                    rect.right * zoom,
                    rect.bottom * zoom,
                    (rect.right * zoom) + handleRadius * 2.0f,
                    (rect.bottom * zoom) + handleRadius * 2.0f
            );

            endKnobRect.set(
                    rect.right * zoom - handleRadius,
                    rect.bottom * zoom - handleRadius,
                    (rect.right * zoom) + handleRadius * 3.0f,
                    (rect.bottom * zoom) + handleRadius * 3.0f
            );
        } else {

            endAnchorRect.set(
                    (rect.left * zoom) - handleRadius * 2.0f,
                    (rect.bottom * zoom),
                    (rect.left * zoom),
                    (rect.bottom * zoom) + handleRadius * 2.0f
            );

            endKnobRect.set(
                    (rect.left * zoom) - handleRadius * 3.0f,
                    (rect.bottom * zoom) - handleRadius,
                    (rect.left * zoom) + handleRadius * 1.0f,
                    (rect.bottom * zoom) + handleRadius * 3.0f
            );
        }
    }

    /**
     * Mirror of layoutEndHandles at the top edge. The anchor sits above and left of the top-left
     * corner on even levels, and above and right of the top-right corner on odd ones; the knob
     * again extends it by handleRadius on each side.
     */
    public final void layoutStartHandles(float zoom, RectF rect) {
        if ((textDirection & 1) == 0) {
            startAnchorRect.set(
                    (rect.left * zoom) - handleRadius * 2.0f,
                    (rect.top * zoom) - handleRadius * 2.0f,
                    rect.left * zoom,
                    rect.top * zoom
            );

            startKnobRect.set(
                    (rect.left * zoom) - handleRadius * 3.0f,
                    (rect.top * zoom) - handleRadius * 3.0f,
                    (rect.left * zoom) + handleRadius * 1.0f,
                    (rect.top * zoom) + handleRadius * 1.0f
            );

        } else {
            startAnchorRect.set(
                    rect.right * zoom,
                    (rect.top * zoom) - handleRadius * 2.0f,
                    (rect.right * zoom) + handleRadius * 2.0f,
                    (rect.top * zoom)
            );

            startKnobRect.set(
                    (rect.right * zoom) - handleRadius * 1.0f,
                    (rect.top * zoom) - handleRadius * 3.0f,
                    (rect.right * zoom) + handleRadius * 3.0f,
                    (rect.top * zoom) + handleRadius * 1.0f
            );
        }
    }

    /**
     * Puts square touch areas centred on the block's left and right edges at mid-height, 2 x
     * hitRadius pixels wide on screen at any zoom. A hitRadius of 24 at scale 2 gives 12 page
     * units each way. It does nothing for any block but the current one.
     */
    public final void layoutBlockHandles(BlockEntity block) {
        if (this.currentBlock != block) return;

        float zoom = this.pageView.getScale();
        float halfSize = this.hitRadius / zoom;
        this.leftHandleRect.set(
                block.getRect().left - halfSize,
                block.getRect().centerY() - halfSize,
                block.getRect().left + halfSize,
                block.getRect().centerY() + halfSize
        );
        this.rightHandleRect.set(
                block.getRect().right - halfSize,
                block.getRect().centerY() - halfSize,
                block.getRect().right + halfSize,
                block.getRect().centerY() + halfSize
        );
    }

    /** The font picked in the text tools' font list: the picked block or the selected text takes it, or else the text typed next. */
    public final void changeFont(String name, String path) {
        // The state decides which style object a font pick goes to; EDIT_TEXT uses currentFont and
        // needs no current block.
        ZjPDFCore.SelectInfo info = this.state == TextEditorState.ADJUST_TEXT_BLOCK ? this.blockSelectInfo
                : this.state == TextEditorState.SELECT_TEXT ? this.textSelectInfo : null;
        if (this.state == TextEditorState.EDIT_TEXT && this.currentFont != null) {
            this.currentFont.name = name;
            this.currentFont.path = path;
            this.applyFontChange(TextEditorAction.CHANGE_FONT, this.currentFont);
        } else if (this.currentBlock != null && info != null) {
            info.name = name;
            info.path = path;
            info.color = -1;
            info.targetSize = 0.0f;
            // The bold and italic requests are set to -1 here, unlike the 1 or 0 that the toggles
            // send.
            info.boldState = info.italicState = -1;
            if (this.state == TextEditorState.ADJUST_TEXT_BLOCK) {
                this.applyBlockFontStyle(this.pendingPage, this.currentBlock, TextEditorAction.CHANGE_FONT, info);
            } else {
                this.applySelectFontStyle(this.pendingPage, this.currentBlock, TextEditorAction.CHANGE_FONT, info);
            }
        }
    }

    /**
     * Bold counterpart of toggleItalic, with the same three branches. The block and selection
     * branches return right after queuing, which ends the method just as break would. The font
     * lookup gets the flipped bold flag and the italic flag as it stands.
     */
    @Override
    public final void toggleBold(PDFPreviewActivity.FontProvider favoriteCallback) {
        switch (this.state) {
            case EDIT_TEXT:
                EditorView editorView = this.pageView.getEditorView();
                if (editorView != null) {
                    editorView.stopTrackingAndClear();
                    editorView.startTracking();
                }

                if (this.currentFont != null) {
                    this.currentFont.bold = !this.currentFont.bold;
                    this.applyFontChange(TextEditorAction.BOLD, this.currentFont);
                    this.notifyFontAction(TextEditorAction.REFRESH_STATE);
                }
                break;
            case ADJUST_TEXT_BLOCK:
                if (this.currentBlock != null && this.blockSelectInfo != null) {
                    this.blockSelectInfo.boldState = !this.blockSelectInfo.bold
                            ? 1
                            : 0;
                    this.blockSelectInfo.color = -1;
                    this.blockSelectInfo.targetSize = 0.0f;

                    if (favoriteCallback != null) {
                        TextFontInfo fontInfo = ((PDFPreviewActivity.FontProvider) favoriteCallback).findFont(
                                this.blockSelectInfo.name, !this.blockSelectInfo.bold, this.blockSelectInfo.italic);
                        if (fontInfo != null) {
                            this.blockSelectInfo.name = fontInfo.getLabel();
                            this.blockSelectInfo.path = fontInfo.getFilePath();
                        }
                    }

                    this.applyBlockFontStyle(this.pendingPage, this.currentBlock, TextEditorAction.BOLD, this.blockSelectInfo);
                    this.notifyBlockAction(TextEditorAction.REFRESH_STATE);
                    return;

                }
                break;
            case SELECT_TEXT:
                if (this.currentBlock != null && this.textSelectInfo != null) {
                    this.textSelectInfo.boldState = !this.textSelectInfo.bold
                            ? 1
                            : 0;
                    this.textSelectInfo.color = -1;
                    this.textSelectInfo.targetSize = 0.0f;

                    if (favoriteCallback != null) {
                        TextFontInfo fontInfo = ((PDFPreviewActivity.FontProvider) favoriteCallback).findFont(
                                this.textSelectInfo.name, !this.textSelectInfo.bold, this.textSelectInfo.italic);
                        if (fontInfo != null) {
                            this.textSelectInfo.name = fontInfo.getLabel();
                            this.textSelectInfo.path = fontInfo.getFilePath();
                        }
                    }

                    this.applySelectFontStyle(this.pendingPage, this.currentBlock, TextEditorAction.BOLD, this.textSelectInfo);
                    this.notifySelectAction(TextEditorAction.REFRESH_STATE);
                    return;

                }
                break;
        }
    }

    /**
     * Rebuilds selectionRects from the block's line boxes during a handle drag. A line is kept
     * when it is neither wholly above the start point's centre line nor wholly below the end
     * point's. Kept lines are copied into blockRectsCopy at the same index, so trimming them
     * leaves blockRects as it was.
     */
    public final void layoutSelectionRects() {

        this.selectionRects.clear();

        for (int i = 0; i < this.blockRects.size(); i++) {
            RectF selectionRect = this.blockRects.get(i);

            if (!(selectionRect.bottom < this.startRect.centerY())
                    && !(selectionRect.top > this.endRect.centerY())) {
                RectF copyRect = this.blockRectsCopy.get(i);
                copyRect.set(selectionRect);
                this.selectionRects.add(copyRect);
            }
        }

        // The first line is cut at the start point and the last at the end point, each clamped
        // inside its own line. On an even level, a line spanning 10..200 with the start at 50
        // begins at 50; a start at 250 clamps to 200 and leaves the line empty.
        if (!this.selectionRects.isEmpty()) {
            RectF firstGlyphRect = this.selectionRects.get(0);
            RectF lastGlyphRect = (RectF) TextFormatter.getFromEnd(this.selectionRects, 1);
            if ((textDirection & 1) == 0) {
                firstGlyphRect.left = Math.min(firstGlyphRect.right, Math.max(firstGlyphRect.left, startRect.left));
            } else {
                firstGlyphRect.right = Math.max(firstGlyphRect.left, Math.min(firstGlyphRect.right, startRect.right));
            }
            if ((textDirection & 1) == 0) {
                lastGlyphRect.right = Math.max(lastGlyphRect.left, Math.min(lastGlyphRect.right, endRect.right));

            } else {
                lastGlyphRect.left = Math.min(lastGlyphRect.right, Math.max(lastGlyphRect.left, endRect.left));

            }

            // When the selection is a single line, the dragged edge may not pass the handle that
            // stays put; if it does, the line takes that handle's box instead.
            if (firstGlyphRect == lastGlyphRect) {
                if ((this.draggingStart) &&
                        (((textDirection & 1) == 0 && (firstGlyphRect.left > this.selectionEndRect.left))
                                || ((textDirection & 1) != 0 && (firstGlyphRect.right < this.selectionEndRect.right)))) {
                    firstGlyphRect.left = this.selectionEndRect.left;
                    firstGlyphRect.right = this.selectionEndRect.right;

                } else if ((this.draggingEnd) &&
                        (((textDirection & 1) == 0 && (firstGlyphRect.right < this.selectionStartRect.right))
                                || ((textDirection & 1) != 0 && (firstGlyphRect.left > this.selectionStartRect.left)))) {
                    firstGlyphRect.left = this.selectionStartRect.left;
                    firstGlyphRect.right = this.selectionStartRect.right;
                }
            }

            // startRect and endRect become zero-width carets on the selection's outer edges, and
            // the handle boxes follow them.
            if ((1 & textDirection) == 0) {
                this.startRect.set(firstGlyphRect.left, firstGlyphRect.top, firstGlyphRect.left, firstGlyphRect.bottom);
                this.endRect.set(lastGlyphRect.right, lastGlyphRect.top, lastGlyphRect.right, lastGlyphRect.bottom);
            } else {
                this.startRect.set(firstGlyphRect.right, firstGlyphRect.top, firstGlyphRect.right, firstGlyphRect.bottom);
                this.endRect.set(lastGlyphRect.left, lastGlyphRect.top, lastGlyphRect.left, lastGlyphRect.bottom);
            }

            float zoom = this.pageView.getScale();
            this.layoutStartHandles(zoom, this.startRect);
            this.layoutEndHandles(zoom, this.endRect);
        }
    }

    /**
     * Changes the editor state and tells the page views. Entering ADJUST_TEXT_BLOCK runs a reader
     * reset if one is pending. ADJUST_TEXT_BLOCK, or EDIT_TEXT entered straight from NONE, marks
     * the current block as the editing target, and ADJUST_IMAGE marks the image. EDIT_TEXT moves
     * the reader's focus to the caret box. Going from NONE to NONE skips the overlay notice; any
     * other call sends it, even one that repeats the current state.
     */
    public final void setState(TextEditorState state) {
        if (state == TextEditorState.ADJUST_TEXT_BLOCK) {
            PDFPageView pageView = this.pageView;
            if (pageView.isAttachedToWindow() && pageView.getParent() instanceof PDFReaderView) {
                PDFReaderView readerView = (PDFReaderView) pageView.getParent();
                boolean needsReset = readerView.pendingReset;
                // The flag is cleared before posting, so the reset runs once per request.
                if (needsReset) {
                    readerView.pendingReset = false;
                    readerView.post(readerView.resetRunnable);
                }
            }
        }

        this.previousState = this.state;
        this.state = state;

        if (state == TextEditorState.ADJUST_TEXT_BLOCK || (this.previousState == TextEditorState.NONE && state == TextEditorState.EDIT_TEXT)) {
            if (this.currentBlock != null && this.pendingPage >= 0) {
                this.pageView.setEditingTarget(this.pendingPage, this.currentBlock.getIndex(), -1);
            }
        }

        if (state == TextEditorState.ADJUST_IMAGE) {

            if (this.currentImage != null && this.pendingPage >= 0) {
                this.pageView.setEditingTarget(this.pendingPage, -1, this.currentImage.getAnnotation().getImgIndex());
            }
        }

        if (state == TextEditorState.EDIT_TEXT) {
            View editorView = this.pageView;
            RectF bounds = this.editBounds;
            ViewParent parent = editorView.getParent();
            if (parent instanceof PDFReaderView) {
                PDFReaderView readerView = (PDFReaderView) parent;
                TextEditorFocusInfo textEditorFocusInfo = readerView.focusInfo;
                if (textEditorFocusInfo != null) {
                    RectF startRect = textEditorFocusInfo.startSelectTextRectF;
                    if (startRect != null) {
                        startRect.setEmpty();
                    }
                    RectF endRect = textEditorFocusInfo.endSelectTextRectF;
                    if (endRect != null) {
                        endRect.setEmpty();
                    }
                    if (textEditorFocusInfo.cursorBox == null) {
                        textEditorFocusInfo.cursorBox = new RectF();
                    }
                    // cursorBox takes editBounds as it is now, which may still be empty if the
                    // caret is placed later.
                    textEditorFocusInfo.cursorBox.set(bounds);
                }
            }
        }

        if (this.previousState == TextEditorState.NONE && state == TextEditorState.NONE) {
            return;
        }

        if (this.overlayView != null) {
            this.overlayView.onEditorStateChanged(state);
        }
    }

    /**
     * Keeps viewBounds on the page view: left and top no lower than 0, and right and bottom no
     * further than the measured size. Bounds are in page units when scaled (size divided by scale)
     * and in pixels otherwise. A width of 1080 at scale 2 caps right at 540; if left is then past
     * it, left becomes right - 1 so the box stays one unit wide. A side whose measured size is 0
     * is skipped.
     */
    public final void clampBounds(boolean scaled) {

        if (this.viewBounds.left < 0.0f) {
            this.viewBounds.left = 0.0f;
        }
        if (this.viewBounds.top < 0.0f) {
            this.viewBounds.top = 0.0f;
        }

        PDFPageView pdfPageView = this.pageView;
        float zoom = 1.0f;
        if (scaled) {
            zoom = this.pageView.getScale();
        }

        if (this.viewBounds.right * zoom > pdfPageView.getMeasuredWidth() && pdfPageView.getMeasuredWidth() > 0) {
            this.viewBounds.right = (float) pdfPageView.getMeasuredWidth() / zoom;
            if (this.viewBounds.left > this.viewBounds.right) {
                this.viewBounds.left = this.viewBounds.right - 1.0f;
            }
        }
        if (this.viewBounds.bottom * zoom > (float) pdfPageView.getMeasuredHeight() && pdfPageView.getMeasuredHeight() > 0) {
            this.viewBounds.bottom = (float) pdfPageView.getMeasuredHeight() / zoom;
            if (this.viewBounds.top > this.viewBounds.bottom) {
                this.viewBounds.top = this.viewBounds.bottom - 1.0f;
            }

        }

    }

    /**
     * Scrolls to the caret in EDIT_TEXT or to the end handle in SELECT_TEXT; in ADJUST_TEXT_BLOCK
     * it scrolls to the block, but only when blockOnly is set. With none of these, or with an
     * empty box, nothing happens. The bounds stay in page units and are clamped with the scale.
     */
    public final void scrollToEditing(boolean blockOnly) {
        this.viewBounds.setEmpty();
        if (this.state == TextEditorState.EDIT_TEXT && !this.editBounds.isEmpty()) {
            this.viewBounds.set(this.editBounds);
        } else if (this.state == TextEditorState.SELECT_TEXT && !this.selectionEndRect.isEmpty()) {
            this.viewBounds.set(this.selectionEndRect);
        } else if (blockOnly && this.state == TextEditorState.ADJUST_TEXT_BLOCK && this.currentBlock != null) {
            this.viewBounds.set(this.currentBlock.getRect());
        }

        if (this.viewBounds.isEmpty()) return;

        this.clampBounds(true);
        this.relocateToBounds();
    }

    // Hands the visible bounds to the reader view and posts a delayed task on them.
    private void relocateToBounds() {
        PDFPageView pageView = this.pageView;
        ViewParent parent = pageView.getParent();
        if (parent instanceof PDFReaderView) {
            PDFReaderView readerView = (PDFReaderView) parent;
            int pageIndex = pageView.page;
            // The reader's own relocateRect and relocatePage take the box and the page; the task
            // posted for 1000 ms later gets that same rect object.
            RectF relocateRect = readerView.relocateRect;
            relocateRect.set(this.viewBounds);
            readerView.relocatePage = pageIndex;
            readerView.postDelayed(new util.threads.DispatchTask(relocateRect, 14), 1000L);
        }
    }

    /**
     * Snaps the handle boxes onto the selection's ends: the start onto the first line's leading
     * edge and the end onto the last line's trailing edge, keeping the handles' widths. The
     * handles are laid out afterwards in every case, even when the guard skips the snap.
     */
    public final void layoutSelectionBounds() {
        if (this.currentBlock != null && !this.selectionRects.isEmpty() && !this.selectionStartRect.isEmpty() && !this.selectionEndRect.isEmpty() && this.state == TextEditorState.SELECT_TEXT) {
            RectF topRect = this.selectionRects.get(0);
            RectF bottomRect = (RectF) TextFormatter.getFromEnd(this.selectionRects, 1);
            RectF firstRect, secondRect;

            // On one line, the handle further along the reading direction is the second one,
            // compared by left edge on even levels and by right edge on odd ones.
            if (this.selectionStartRect.top == this.selectionEndRect.top) {
                if ((textDirection & 1) == 0) {
                    firstRect = (this.selectionStartRect.left < this.selectionEndRect.left) ? this.selectionStartRect : this.selectionEndRect;
                    secondRect = (this.selectionStartRect.left < this.selectionEndRect.left) ? this.selectionEndRect : this.selectionStartRect;
                } else {
                    firstRect = (this.selectionStartRect.right > this.selectionEndRect.right) ? this.selectionStartRect : this.selectionEndRect;
                    secondRect = (this.selectionStartRect.right > this.selectionEndRect.right) ? this.selectionEndRect : this.selectionStartRect;
                }
            } else {
                firstRect = (this.selectionStartRect.top < this.selectionEndRect.top) ? this.selectionStartRect : this.selectionEndRect;
                secondRect = (this.selectionStartRect.top < this.selectionEndRect.top) ? this.selectionEndRect : this.selectionStartRect;
            }

            float widthLeft = firstRect.width();
            float widthRight = secondRect.width();
            if ((1 & textDirection) == 0) {
                this.selectionStartRect.set(topRect.left, topRect.top, topRect.left + widthLeft, topRect.bottom);
                this.selectionEndRect.set(bottomRect.right - widthRight, bottomRect.top, bottomRect.right, bottomRect.bottom);
            } else {
                this.selectionStartRect.set(topRect.right - widthRight, topRect.top, topRect.right, topRect.bottom);
                this.selectionEndRect.set(bottomRect.left, bottomRect.top, bottomRect.left + widthRight, bottomRect.bottom);
            }

        }

        float zoom = this.pageView.getScale();
        this.layoutStartHandles(zoom, this.selectionStartRect);
        this.layoutEndHandles(zoom, this.selectionEndRect);
    }

    /**
     * Leaves any edit. The state goes to NONE, and the page's editing target is cleared when a
     * block was current. The block is then committed with its selection cleared, the block and
     * image edits are dropped, and the overlay is redrawn.
     */
    public final void cancelEdit() {
        this.setState(TextEditorState.NONE);

        if (this.currentBlock != null) {
            this.pageView.setEditingTarget(-1, -1, -1);
        }

        this.commitBlockEdit(false, true);
        this.clearBlockEdit();
        this.clearImageEdit();
        this.pageView.refreshOverlay();

    }

    public final void updateOverlay() {
        this.pageView.updateEditorOverlay();
    }

    /**
     * This method and the two that follow pass the selection's, the caret font's or the block's
     * style to overlayView; each needs a current block and its own style object.
     */
    public final void notifySelectAction(TextEditorAction action) {
        if (this.currentBlock == null || this.textSelectInfo == null) return;
        PDFPageView pageView = this.overlayView;
        if (pageView == null) return;
        pageView.onSelectInfoChanged(action, this.textSelectInfo);
    }

    public final void notifyFontAction(TextEditorAction action) {
        if (this.currentBlock == null || this.currentFont == null) return;
        PDFPageView pageView = this.overlayView;
        if (pageView == null) return;
        pageView.onFontInfoChanged(action, this.currentFont);
    }

    public final void notifyBlockAction(TextEditorAction action) {
        if (this.currentBlock == null || this.blockSelectInfo == null) return;
        PDFPageView pageView = this.overlayView;
        if (pageView == null) return;
        pageView.onSelectInfoChanged(action, this.blockSelectInfo);
    }

    public final void updateBlockBounds() {
        if (this.currentBlock == null || this.currentBlock.getRect().isEmpty() || this.selectionRects.isEmpty()) return;

        float zoom;
        RectF blockRect = new RectF(this.currentBlock.getRect());
        if (this.overlayView == null) return;

        zoom = this.pageView.getScale();
        blockRect.left *= zoom;
        blockRect.top *= zoom;
        blockRect.right *= zoom;
        blockRect.bottom *= zoom;
    }

    /**
     * Hides the keyboard and leaves text entry: EDIT_TEXT goes back to ADJUST_TEXT_BLOCK, with the
     * block re-selected through a queued BlockSelectTask. skipRefresh is set from the state before
     * that switch, so it stays false when coming from EDIT_TEXT.
     */
    public final void refreshEditMode() {
        EditorView editor = this.pageView.getEditorView();
        if (editor == null) {
            return;
        }

        editor.stopTrackingAndClear();
        editor.hideKeyboard();
        this.resetSelectionRects();
        this.skipRefresh = (this.state != TextEditorState.ADJUST_TEXT_BLOCK) && (this.state != TextEditorState.EDIT_TEXT);

        if (this.state == TextEditorState.EDIT_TEXT) {
            this.setState(TextEditorState.ADJUST_TEXT_BLOCK);
            BlockEntity block = this.currentBlock;
            if (block != null) {
                int targetPage = this.pendingPage;
                this.postTask(new BlockSelectTask(this, targetPage, block, false, TextEditorAction.REFRESH_STATE));
            }
        }

        if (this.state == TextEditorState.ADJUST_TEXT_BLOCK) {
            this.updateOverlay();
        }


    }

    /**
     * Returns the live rect, not a copy, so later caret moves change what the caller holds.
     */
    public final RectF getEditBounds() {
        return this.editBounds;
    }

    /**
     * Queues finding the character under a dragged handle point, then posts either the new box
     * (BlockRectUpdater) or a failure (TaskRunnable) to the main thread. Block and select info are
     * captured now. The run drops out if the block is no longer current, the page or state
     * changed, or neither point was given.
     */
    public final void moveSelectionHandle(int pageIndex, PointF dragStart, PointF dragEnd) {

        BlockEntity block = this.currentBlock;
        ZjPDFCore.SelectInfo selectInfo = this.textSelectInfo;
        this.postTask(new SelectionHandler() {
            @Override
            public final int getPriority() {
                return 80;
            }

            @Override
            public final void run() {
                if (PdfTextEditor.this.core == null) return;
                if (pageIndex != PdfTextEditor.this.pendingPage) return;
                if (PdfTextEditor.this.state != TextEditorState.SELECT_TEXT) return;
                if (block == null || block != PdfTextEditor.this.currentBlock) return;

                if (selectInfo == null || (dragStart == null && dragEnd == null)) return;

                // Each point is nudged by 10% of minSize before the lookup, the start backwards
                // and the end forwards along the reading direction: with minSize 20, a start at x
                // 100 is probed at 98 on an even level. If nothing is found there, the raw point
                // is tried. When both points are given, the end's result is the one posted.
                RectF rect = new RectF();
                if (dragStart != null) {
                    rect = PdfTextEditor.this.core.locateCharFromPoint(pageIndex, new PointF((dragStart.x - ((PdfTextEditor.this.textDirection & 1) == 0 ?
                            selectInfo.minSize :
                            -selectInfo.minSize) * 0.1f), dragStart.y), block.index);
                    if (rect == null) {
                        rect = PdfTextEditor.this.core.locateCharFromPoint(pageIndex, dragStart, block.index);
                    }
                }

                if (dragEnd != null) {
                    rect = PdfTextEditor.this.core.locateCharFromPoint(pageIndex, new PointF((dragEnd.x + ((PdfTextEditor.this.textDirection & 1) == 0 ?
                            selectInfo.minSize :
                            -selectInfo.minSize) * 0.1f), dragEnd.y), block.index);
                    if (rect == null) {
                        rect = PdfTextEditor.this.core.locateCharFromPoint(pageIndex, dragEnd, block.index);
                    }

                }

                if (rect == null || rect.isEmpty()) {
                    PdfTextEditor.this.mainHandler.post(new TaskRunnable(this, 19));
                } else {
                    PdfTextEditor.this.mainHandler.post(new BlockRectUpdater(this, dragStart, rect, dragEnd));
                }
            }
        });
    }

    /**
     * Returns true when the caret, the end handle or the block already shows inside the reader;
     * otherwise it starts a scroll and returns false. A page that is not attached, not inside a
     * reader or not on screen scrolls at once.
     */
    public final boolean isBoundsVisible(boolean alt) {
        if (!this.pageView.isAttachedToWindow()) {

            this.scrollToEditing(alt);
            return false;
        }

        if (!(this.pageView.getParent() instanceof PDFReaderView)) {
            this.scrollToEditing(alt);
            return false;
        }

        PDFReaderView readerView = (PDFReaderView) this.pageView.getParent();
        readerView.getOnRelocationOffsetConfig();
        int safeHeight = Math.max(readerView.getMeasuredHeight(), 0);
        this.parentRect.set(0.0f, 0.0f, readerView.getMeasuredWidth(), safeHeight);
        this.visibleRect.set(this.pageView.getLeft(), this.pageView.getTop(), this.pageView.getRight(), this.pageView.getBottom());

        if (!RectF.intersects(this.parentRect, this.visibleRect)) {
            this.scrollToEditing(alt);
            return false;
        }

        // The visible part of the page in its own pixels: the full size, trimmed by whatever hangs
        // off each reader edge. A page at left -100 is visible from x 100.
        this.visibleRect.set(0.0f, 0.0f, this.pageView.getMeasuredWidth(), this.pageView.getMeasuredHeight());
        if (this.pageView.getLeft() < 0) {
            this.visibleRect.left -= this.pageView.getLeft();
        }
        if (this.pageView.getTop() < 0) {
            this.visibleRect.top -= this.pageView.getTop();
        }
        if (this.pageView.getRight() > readerView.getMeasuredWidth()) {
            this.visibleRect.right -= this.pageView.getRight() - readerView.getMeasuredWidth();
        }
        if (this.pageView.getBottom() > safeHeight) {
            this.visibleRect.bottom -= this.pageView.getBottom() - safeHeight;
        }

        float zoom = this.pageView.getScale();
        this.viewBounds.setEmpty();

        if (this.state == TextEditorState.EDIT_TEXT && !this.editBounds.isEmpty()) {
            this.viewBounds.set(
                    this.editBounds.left * zoom,
                    this.editBounds.top * zoom,
                    this.editBounds.right * zoom,
                    this.editBounds.bottom * zoom
            );
        } else if (this.state == TextEditorState.SELECT_TEXT && !this.selectionEndRect.isEmpty()) {
            this.viewBounds.set(
                    this.selectionEndRect.left * zoom,
                    this.selectionEndRect.top * zoom,
                    this.selectionEndRect.right * zoom,
                    this.selectionEndRect.bottom * zoom
            );
        } else if (alt && this.state == TextEditorState.ADJUST_TEXT_BLOCK && this.currentBlock != null) {
            this.viewBounds.set(
                    this.currentBlock.getRect().left * zoom,
                    this.currentBlock.getRect().top * zoom,
                    this.currentBlock.getRect().right * zoom,
                    this.currentBlock.getRect().bottom * zoom
            );
        }

        // No target box means there is nothing to bring into view.
        if (this.viewBounds.isEmpty()) {
            return true;
        }

        this.clampBounds(false);
        RectF visible = this.visibleRect;
        RectF boxBounds = this.viewBounds;
        // A box smaller than the visible part has to lie wholly inside it. A box wider or taller
        // than that part only needs its centre visible, or, for a block in ADJUST_TEXT_BLOCK, any
        // overlap at all.
        if ((visible.width() > boxBounds.width() && visible.height() > boxBounds.height() && !visible.contains(boxBounds))
                || ((visible.width() < boxBounds.width()) && (!visible.contains(boxBounds.centerX(), boxBounds.centerY()) && this.state != TextEditorState.ADJUST_TEXT_BLOCK || (!RectF.intersects(visible, boxBounds) && this.state == TextEditorState.ADJUST_TEXT_BLOCK)))
                || ((visible.height() < boxBounds.height()) && (!visible.contains(boxBounds.centerX(), boxBounds.centerY()) && this.state != TextEditorState.ADJUST_TEXT_BLOCK || (!RectF.intersects(visible, boxBounds) && this.state == TextEditorState.ADJUST_TEXT_BLOCK)))) {
            this.scrollToEditing(alt);

            return false;
        }

        return true;

    }

    /**
     * Raises the size one step. The caret font grows by one and is floored, up to 72: 71.5 becomes
     * 72, and 72 or more is left alone. A block sends targetSize 72 while its minSize is below
     * 300, and selected text does so while its minSize is below 72.
     */
    public final void increaseSize() {
        switch (this.state) {
            case EDIT_TEXT: {
                EditorView editor = this.pageView.getEditorView();
                if (editor != null) {
                    editor.stopTrackingAndClear();
                    editor.startTracking();
                }
                if (this.currentFont == null || !(this.currentFont.size < 72.0f)) {
                    return;
                }
                this.currentFont.size += 1.0f;
                this.currentFont.size = (float) Math.floor(this.currentFont.size);
                this.applyFontChange(TextEditorAction.INCREASE_SIZE, this.currentFont);
                return;
            }
            case ADJUST_TEXT_BLOCK: {
                if (this.currentBlock == null || this.blockSelectInfo == null || !(this.blockSelectInfo.minSize < 300.0f)) {
                    return;
                }
                this.blockSelectInfo.targetSize = 72.0f;
                this.blockSelectInfo.color = -1;
                this.applyBlockFontStyle(this.pendingPage, this.currentBlock, TextEditorAction.INCREASE_SIZE, this.blockSelectInfo);
                return;
            }
            case SELECT_TEXT: {
                if (this.currentBlock == null || this.textSelectInfo == null || !(this.textSelectInfo.minSize < 72.0f)) {
                    return;
                }
                this.textSelectInfo.targetSize = 72.0f;
                this.textSelectInfo.color = -1;
                this.applySelectFontStyle(this.pendingPage, this.currentBlock, TextEditorAction.INCREASE_SIZE, this.textSelectInfo);
            }
        }
    }

    /**
     * Nothing happens without a hidden field. In EDIT_TEXT or SELECT_TEXT it scrolls to the caret
     * or end handle and shows the keyboard with tracking restarted. In any other state, including
     * ADJUST_TEXT_BLOCK after its overlay update, it queues a BlockFocusTask for the current block
     * with -1, -1 and true.
     */
    public final void finishEditing() {
        EditorView editorView = this.pageView.getEditorView();
        if (editorView == null) {
            return;
        }

        if (this.state == TextEditorState.ADJUST_TEXT_BLOCK) {
            this.updateOverlay();
        }

        if (this.state == TextEditorState.EDIT_TEXT || this.state == TextEditorState.SELECT_TEXT) {
            this.viewBounds.setEmpty();
            if (this.state == TextEditorState.EDIT_TEXT && !this.editBounds.isEmpty()) {
                this.viewBounds.set(this.editBounds);
            } else if (this.state == TextEditorState.SELECT_TEXT && !this.selectionEndRect.isEmpty()) {
                this.viewBounds.set(this.selectionEndRect);
            }

            if (!this.viewBounds.isEmpty()) {
                this.clampBounds(true);
                this.relocateToBounds();
            }
            editorView.stopTrackingAndClear();
            editorView.showKeyboard();
            editorView.startTracking();
            return;
        }

        int targetPage = this.pendingPage;
        this.skipRefresh = false;
        EditorView editor2 = this.pageView.getEditorView();
        if (editor2 != null) {
            editor2.stopTrackingAndClear();
            BlockEntity block = this.currentBlock;
            this.postTask(new BlockFocusTask(this, block, targetPage, -1.0f, -1.0f, true));
        }

    }

    /**
     * Queues a BlockFocusTask with the offsets for the current block, but only when the page has
     * its hidden field.
     */
    public final void moveBlock(int pageIndex, float dx, float dy) {
        this.skipRefresh = false;
        EditorView editorView = this.pageView.getEditorView();
        if (editorView != null) {
            editorView.stopTrackingAndClear();

            BlockEntity block = this.currentBlock;
            this.postTask(new BlockFocusTask(this, block, pageIndex, dx, dy, false));

        }

    }



    /** Typed characters go into the edited block, after the queued edits. */
    @Override
    public void onCharsTyped(int[] codes) {
        if (this.currentBlock != null) {
            this.postTask(new InsertCharsTask(this, this.pendingPage, codes, this.currentBlock));
        }
    }

    /**
     * A backspace on an empty field is sent as the single code -1 through onCharsTyped, so it
     * takes the same queued path as typed text.
     */
    @Override
    public void onBackspaceOnEmpty() {
        this.onCharsTyped(new int[]{-1});
    }

    /** The edited text takes the colour, as the font it is written in. */
    @Override
    public void setTextColor(int color) {
        ZjPDFCore.FontInfo font = this.currentFont;
        if (font != null) {
            font.color = color;
            // The caret font object is edited in place and queued with REFRESH_STATE; the change
            // is skipped if currentFont is replaced before it runs.
            this.applyFontChange(TextEditorAction.REFRESH_STATE, font);
        }
    }

    /** The edited block is aligned, saved, and drawn again. */
    @Override
    public void setTextAlignment(ZjPDFCore.Alignment alignment) {
        BlockEntity block = this.currentBlock;
        if (block == null) return;
        // The state at the time of the call travels with the task.
        this.postTask(new TextBlockAlignTask(this, this.pendingPage, block, alignment, this.state));
    }
}
