/*
 * Turns taps and long presses on one page into text-editor actions and reports the result to the
 * enclosing reader. MessageHandler runs on the main looper. Message 1 replays pendingEvent through
 * handleTouch unless a scroll is in progress. Message 2 marks a long press and, inside the current
 * block, posts a LongPressTask. handleTouch decides in one pass whether the editor consumed the
 * tap, working through handle hits, block moves, block and image picking and state changes. It
 * then sends the reader a PageTapEvent or falls back to creating a text block, clearing the
 * selection or cancelling the edit. The editor's state, currentBlock, cachedBlocks and lastIndex
 * carry over between taps and steer the next one.
 */
package app.editor.tasks;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import java.util.List;
import java.util.Map;

import app.callbacks.ButtonCallback;
import pager.ViewPageKey;
import lib.android.pdfeditor.PDFPageView;
import lib.android.pdfeditor.PDFReaderView;
import lib.android.pdfeditor.PageTapEvent;
import lib.android.pdfeditor.ReaderView;
import lib.android.pdfeditor.ZjPDFCore;
import lib.android.text.PDFFreeTextEditView;
import lib.android.text.editor.EditorAlignCheck;
import lib.android.text.editor.EditorView;
import lib.android.text.editor.PdfTextEditor;
import lib.android.text.editor.TextEditorState;

/**
 * Handles taps and long presses on a PDF page while its text editor is active: picks, moves
 * and edits text blocks and images, and tells the reader whether the tap was consumed.
 */
public final class PageTouchHandler {
    /**
     * Milliseconds, compared against SystemClock.elapsedRealtime minus editor.lastActionTime; a
     * tap 599 ms after an action is swallowed, one at 600 ms is processed.
     */
    private static final long DOUBLE_TAP_DELAY = 600;
    /**
     * Compared both with the handler's mode and with editor.selectedIndex; a new text block is
     * created only when both are this or MODE_TYPE.
     */
    private static final int MODE_DRAW = 2;
    /**
     * While mode holds this value, handleTouch returns at once and nothing is reported to the
     * reader.
     */
    private static final int MODE_NONE = -1;
    /**
     * Besides gating text-block creation, an editor.selectedIndex equal to this value excludes
     * images from hit testing.
     */
    private static final int MODE_TYPE = 3;

    public final PDFPageView pageView;
    public final PdfTextEditor editor;
    /**
     * Bound to the main looper, so both message kinds are handled on the UI thread whatever thread
     * sends them.
     */
    public final MessageHandler handler = new MessageHandler();

    public float startX = -1;
    public float startY = -1;
    public float lastX;
    public float lastY;
    /**
     * Starts at MODE_NONE, so taps are ignored until another value is assigned.
     */
    public int mode = MODE_NONE;
    public boolean longPressed;
    public boolean inLongPress;
    public boolean inDrag;
    public boolean inScroll;
    public boolean longPressPending;
    public MotionEvent lastEvent;
    public MotionEvent downEvent;
    /**
     * Replayed by message 1; if it is still null when the message arrives, the message does
     * nothing.
     */
    public MotionEvent pendingEvent;
    public boolean moved;
    public boolean handled;
    public final int touchSlop;

    public PageTouchHandler(PDFPageView pageView, PdfTextEditor editor) {
        this.pageView = pageView;
        this.editor = editor;
        // Three density-independent pixels rounded to whole pixels, for example density 2.75 gives
        // 8.25 and rounds to 8.
        this.touchSlop = Math.round(3 *
                pageView.getContext().getResources().getDisplayMetrics().density);
    }

    public final class MessageHandler extends Handler {

		public MessageHandler() {
    		// The main looper is fixed here, so a handler created on a background thread still
    		// delivers on the UI thread.
    		super(Looper.getMainLooper());
    	}

		@Override
		public final void handleMessage(Message msg) {
			// Only codes 1 and 2 are accepted; any other code throws, so senders must keep to
			// these two.
			switch (msg.what) {
			case 1:
				// A deferred event arriving mid-scroll is not replayed; longPressPending records
				// that one was dropped.
				if (inScroll) {
					longPressPending = true;
				} else {
					if (pendingEvent != null) {
						handleTouch(pendingEvent);
					}
				}
				break;
			case 2:
				// A long press cancels any queued replay of the same touch, so it is not also
				// handled as a tap.
				handler.removeMessages(1);
				longPressPending = false;
				longPressed = true;
				handled = true;
				// Read without a null check, so downEvent must be set before message 2 is sent.
				MotionEvent down = downEvent;
				ButtonCallback callback = new ButtonCallback(PageTouchHandler.this);
				if (editor.state == TextEditorState.EDIT_TEXT || editor.state == TextEditorState.SELECT_TEXT) {
					float scale = editor.pageView.getScale();
					// Converts view pixels to unscaled page units; for example x 500, left 100 and
					// scale 2 give 200.
					float pressX = (down.getX() - editor.pageView.getLeft()) / scale;
					float pressY = (down.getY() - editor.pageView.getTop()) / scale;
					// A long press outside the current block, or with no block, only updates the
					// flags above.
					if (editor.currentBlock != null && editor.currentBlock.getRect().contains(pressX, pressY)) {
						int tag = editor.pendingPage;
						PointF point = new PointF(pressX, pressY);
						ZjPDFCore.SelectInfo info = editor.textSelectInfo;
						BlockEntity block = editor.currentBlock;
						RectF bounds = editor.editBounds;
						editor.postTask(new LongPressTask(editor, tag, info, block, point, callback, bounds));
					}
				}
				break;
			default:
				throw new RuntimeException("Unknown message " + msg);
			}
		}
	}

    /**
     * The tap is resolved inside the loop below; the code after it only acts on editHandled.
     */
    public final void handleTouch(MotionEvent event) {
        if (mode == MODE_NONE) {
            return;
        }
        ViewParent viewParent = pageView.getParent();
        // When the parent is not a PDFReaderView, parent is null and no PageTapEvent is sent in
        // either outcome.
        ReaderView parent = viewParent instanceof PDFReaderView ? (PDFReaderView) viewParent : null;
        boolean editHandled = false;
        // Used as a breakable block: every path ends in break, so it runs once, and an early break
        // skips every later check.
        do {
            // Taps arriving too soon after the last editor action are swallowed
            if (SystemClock.elapsedRealtime() - editor.lastActionTime < DOUBLE_TAP_DELAY) {
                // Counted as handled, so the reader still receives PageTapEvent(false, ...) for
                // the swallowed tap.
                editHandled = true;
                break;
            }
            if (editor.state == TextEditorState.EDIT_TEXT) {
                float scale = editor.pageView.getScale();
                float evX = (event.getX() - editor.pageView.getLeft()) / scale;
                float evY = (event.getY() - editor.pageView.getTop()) / scale;
                // Pads the edit bounds sideways by their own width, leaving top and bottom
                // unchanged; for example left 100 and right 200 become 0 and 300.
                float padding = editor.editBounds.width();
                RectF expandedBounds = new RectF(editor.editBounds.left - padding, editor.editBounds.top, editor.editBounds.right + padding, editor.editBounds.bottom);
                float dotRadius = editor.dotRadius * 1.5f / scale;
                // A strip under the edit bounds, 1.5 × dotRadius/scale either side of the centre,
                // starting handleOffset/scale below the bottom and handleSize × 1.5/scale tall.
                RectF handleArea = new RectF(editor.editBounds.centerX() - dotRadius, editor.editBounds.bottom + editor.handleOffset / scale, editor.editBounds.centerX() + (editor.dotRadius / 2f) * 3.0f / scale, editor.editBounds.bottom + editor.handleOffset / scale + editor.handleSize * 1.5f / scale);
                if (expandedBounds.contains(evX, evY) || handleArea.contains(evX, evY)) {
                    // Each qualifying tap flips the popup; two such taps restore the previous
                    // visibility.
                    editor.pageView.editTextPopShown = !editor.pageView.editTextPopShown;
                    editor.pageView.updateTextEditorPop();
                    editHandled = true;
                    break;
                }
            }
            if (editor.state == TextEditorState.SELECT_TEXT
                && !editor.selectionStartRect.isEmpty() && !editor.selectionEndRect.isEmpty()) {
                float scale = editor.pageView.getScale();
                // A valid startRect takes priority over selectionStartRect; the end handle below
                // follows the same rule.
                if (PdfTextEditor.isValidRect(editor.startRect)) {
                    editor.layoutStartHandles(scale, editor.startRect);
                } else if (!editor.selectionStartRect.isEmpty()) {
                    editor.layoutStartHandles(scale, editor.selectionStartRect);
                }
                if (PdfTextEditor.isValidRect(editor.endRect)) {
                    editor.layoutEndHandles(scale, editor.endRect);
                } else if (!editor.selectionEndRect.isEmpty()) {
                    editor.layoutEndHandles(scale, editor.selectionEndRect);
                }
                // Knob rects are hit-tested in view pixels, not divided by scale, unlike the
                // page-unit tests around them.
                float evX = event.getX() - editor.pageView.getLeft();
                float evY = event.getY() - editor.pageView.getTop();
                boolean startHit = editor.startKnobRect.contains(evX, evY);
                boolean endHit = editor.endKnobRect.contains(evX, evY);
                if (startHit || endHit) {
                    if (editor.overlayView != null) {
                        editor.overlayView.setShowTextEditorSelectTextPop(true);
                        editor.overlayView.updateTextEditorPop();
                    }
                    editHandled = true;
                    break;
                }
            }
            // Creating a new text block later requires enabled, so it can happen only when no
            // block was current at tap time.
            editor.enabled = editor.currentBlock == null;
            editor.pendingUpdate = false;
            EditorAlignCheck.getInstance().reset();
            List<BlockEntity> blocks = editor.blocks;
            float scale = editor.pageView.getScale();
            float tapX = (event.getX() - editor.pageView.getLeft()) / scale;
            float tapY = (event.getY() - editor.pageView.getTop()) / scale;
            boolean blockHit = false;
            boolean imageHit = false;
            RectF expanded = null;
            if (editor.currentBlock != null) {
                // While the block is being moved or rotated, the tap counts as near it wherever it
                // lands.
                boolean tapTooFar = editor.movingBlock || editor.rotatingBlock;
                RectF blockBounds = editor.currentBlock.getRect();
                // At least 15 page pixels at scale 1; for example handleRadius 10 and scale 2 give
                // max(10, 7.5) = 10.
                float margin = Math.max(editor.handleRadius * 2f / scale, 15f / scale);
                expanded = new RectF(blockBounds.left - margin, blockBounds.top - margin, blockBounds.right + margin, blockBounds.bottom + margin);
                boolean nearBlock = expanded.contains(tapX, tapY);
                if (nearBlock && !tapTooFar) {
                    float padding = margin * 0.3f;
                    boolean insideOtherBlock = false;
                    // A tap within another block's rect padded by 30% of the margin cancels
                    // nearness, so the other block can be picked further down.
                    for (RectF otherRect : editor.blockRects) {
                        RectF other = new RectF(otherRect.left - padding, otherRect.top - padding, otherRect.right + padding, otherRect.bottom + padding);
                        if (other.contains(tapX, tapY)) {
                            insideOtherBlock = true;
                            break;
                        }
                    }
                    nearBlock = !insideOtherBlock;
                }
                if (tapTooFar || nearBlock) {
                    // Only a tap strictly inside the block, not merely in the margin, moves it
                    // while it is being adjusted.
                    if (editor.state == TextEditorState.ADJUST_TEXT_BLOCK && nearBlock && !tapTooFar
                        && blockBounds.contains(tapX, tapY)) {
                        editor.moveBlock(editor.pendingPage, tapX, tapY);
                        editor.pageView.refreshOverlay();
                        editHandled = true;
                        break;
                    }
                    if (editor.state == TextEditorState.EDIT_TEXT || editor.state == TextEditorState.SELECT_TEXT) {
                        editor.refreshEditMode();
                        // Select mode drops its handles before switching, so stale knobs are not
                        // drawn in adjust mode.
                        if (editor.state == TextEditorState.SELECT_TEXT) {
                            editor.clearHandles();
                            editor.setState(TextEditorState.ADJUST_TEXT_BLOCK);
                        }
                    }
                    if (editor.state != TextEditorState.ADJUST_TEXT_BLOCK) {
                        editor.setState(TextEditorState.ADJUST_TEXT_BLOCK);
                    }
                    // Set here when the block is unedited; the line after the block-picking code
                    // reassigns skipRefresh in every path that reaches it.
                    if (editor.currentBlock != null && !editor.currentBlock.isEdited()) {
                        editor.skipRefresh = true;
                    }
                    editor.pageView.refreshOverlay();
                    editHandled = true;
                    break;
                }
            }
            int addMode = 0;
            boolean rebindTap = false;
            boolean startAddMode = false;
            boolean triggerEvent = false;
            // With no block list, picking is skipped and only the image pass below can claim the
            // tap.
            if (blocks != null) {
                blockHit = editor.currentBlock != null
                    && (editor.currentBlock.getRect().contains(tapX, tapY)
                    || expanded != null && expanded.contains(tapX, tapY));
                imageHit = editor.currentImage != null && editor.currentImage.getRect().contains(tapX, tapY);
                if (blockHit) {
                    boolean nearBlock = false;
                    if (expanded != null && expanded.contains(tapX, tapY)) {
                        float margin = Math.max(editor.handleRadius * 2f / scale, 15f / scale);
                        float padding = margin * 0.3f;
                        boolean insideOtherBlock = false;
                        for (RectF otherRect : editor.blockRects) {
                            RectF other = new RectF(otherRect.left - padding, otherRect.top - padding, otherRect.right + padding, otherRect.bottom + padding);
                            if (other.contains(tapX, tapY)) {
                                insideOtherBlock = true;
                                break;
                            }
                        }
                        nearBlock = !insideOtherBlock;
                    }
                    if (nearBlock && editor.state == TextEditorState.ADJUST_TEXT_BLOCK) {
                        editor.skipRefresh = true;
                        editor.pageView.refreshOverlay();
                        editHandled = true;
                        break;
                    }
                    // Gathers the other blocks under the tap; if there are none and no other image
                    // is there, the tap just moves the current block.
                    if (editor.state == TextEditorState.ADJUST_TEXT_BLOCK) {
                        editor.cachedBlocks.clear();
                        for (BlockEntity blk : blocks) {
                            if (blk.getRect().contains(tapX, tapY) && blk != editor.currentBlock) {
                                editor.cachedBlocks.add(blk);
                            }
                        }
                        List<AnnotationBlockEntity> images = editor.imageList;
                        boolean imageUnderTap = false;
                        // Scanned from the last index down, and skipped entirely when
                        // selectedIndex equals MODE_TYPE.
                        if (images != null && editor.selectedIndex != MODE_TYPE) {
                            for (int i = images.size() - 1; i >= 0; i--) {
                                AnnotationBlockEntity image = images.get(i);
                                if (image.getRect().contains(tapX, tapY) && image != editor.currentImage) {
                                    imageUnderTap = true;
                                    break;
                                }
                            }
                        }
                        if (editor.cachedBlocks.isEmpty() && !imageUnderTap) {
                            editor.moveBlock(editor.pendingPage, tapX, tapY);
                            editor.pageView.refreshOverlay();
                            editHandled = true;
                            break;
                        }
                        // Marks this tap as a switch to an overlapping block or image; the
                        // branches below keep the current selection when building candidates.
                        editor.lastIndex = 1;
                        rebindTap = true;
                    }
                } else if (imageHit) {
                    // With a locked editor, a tap on the current image sets rebindTap only while
                    // lastIndex is below 1.
                    if (editor.lastIndex < 1 && editor.locked) {
                        editor.lastIndex++;
                        rebindTap = true;
                    }
                } else {
                    // A tap that hits neither the current block nor the current image resets the
                    // rebind counter.
                    editor.lastIndex = 0;
                }
                if (blockHit && (editor.state != TextEditorState.ADJUST_TEXT_BLOCK || !rebindTap)) {
                    if (editor.state == TextEditorState.EDIT_TEXT || editor.state == TextEditorState.SELECT_TEXT) {
                        RectF foundRect = null;
                        for (RectF rect : editor.blockRects) {
                            if (rect.contains(tapX, tapY)) {
                                foundRect = rect;
                                break;
                            }
                        }
                        if (foundRect != null) {
                            int tagIndex = editor.pendingPage;
                            BlockEntity blockRef = editor.currentBlock;
                            RectF boundsCopy = new RectF(editor.editBounds);
                            editor.postTask(new BlockFocusTask(editor, blockRef, tagIndex, tapX, tapY, false));
                        } else {
                            int tag = editor.pendingPage;
                            editor.skipRefresh = false;
                            EditorView editorView = editor.pageView.getEditorView();
                            if (editorView != null) {
                                // Tracking is stopped before refocusing, so the new focus task
                                // starts from a cleared editor view.
                                editorView.stopTrackingAndClear();
                                editor.postTask(new BlockFocusTask(editor, editor.currentBlock, tag, tapX, tapY, true));
                            }
                        }
                        rebindTap = false;
                    }
                    editHandled = true;
                } else {
                    BlockEntity prevBlock = editor.currentBlock;
                    // Commits the current block before another is chosen; prevBlock keeps the
                    // reference to it.
                    editor.commitBlockEdit(false, true);
                    // A fresh pick drops old candidates and deselects every block; a rebind keeps
                    // the cached list built above.
                    if (!rebindTap) {
                        editor.cachedBlocks.clear();
                    }
                    if (!rebindTap) {
                        for (BlockEntity blk : blocks) {
                            blk.setSelected(false);
                        }
                    }
                    for (BlockEntity blk : blocks) {
                        if (blk.getRect().contains(tapX, tapY)) {
                            if ((!rebindTap || blk != editor.currentBlock) && !editor.cachedBlocks.contains(blk)) {
                                editor.cachedBlocks.add(blk);
                            }
                            if (editor.overlayView != null && blk != editor.currentBlock) {
                                editor.overlayView.hidePopups();
                            }
                        }
                    }
                    // Picks the smallest-area candidate, skipping any whose rect equals
                    // prevBlock's; for example areas 5000 and 800 select the 800 one.
                    if (rebindTap && editor.currentBlock != null && !editor.cachedBlocks.isEmpty()) {
                        BlockEntity smallestBlk = null;
                        for (int i = editor.cachedBlocks.size() - 1; i >= 0; i--) {
                            BlockEntity blk = editor.cachedBlocks.get(i);
                            if (prevBlock != null && blk.getRect().left == prevBlock.getRect().left && blk.getRect().top == prevBlock.getRect().top && blk.getRect().right == prevBlock.getRect().right && blk.getRect().bottom == prevBlock.getRect().bottom) {
                                continue;
                            }
                            if (smallestBlk == null || blk.getRect().width() * blk.getRect().height() < smallestBlk.getRect().width() * smallestBlk.getRect().height()) {
                                smallestBlk = blk;
                            }
                        }
                        if (smallestBlk != null) {
                            // A locked block or an editor that is not ready only shows the tip;
                            // selection and editHandled stay unchanged.
                            if (!editor.ready || smallestBlk.isLocked()) {
                                if (editor.overlayView != null) {
                                    editor.overlayView.showNotEditableTip();
                                }
                            } else {
                                smallestBlk.setSelected(true);
                                editor.beginBlockEdit(smallestBlk, true);
                                prevBlock.setSelected(false);
                                editHandled = true;
                                addMode = 1;
                                triggerEvent = true;
                                rebindTap = false;
                            }
                        }
                    } else if (!rebindTap || editor.currentBlock == null || editor.cachedBlocks.size() > editor.lastIndex) {
                        BlockEntity smallestBlk = null;
                        for (int i = editor.cachedBlocks.size() - 1; i >= 0; i--) {
                            BlockEntity blk = editor.cachedBlocks.get(i);
                            // When rebinding, each non-matching candidate overwrites the pick, and
                            // the loop runs downward, so the earliest-added one wins rather than
                            // the smallest.
                            if (rebindTap) {
                                if (prevBlock != null && blk.getRect().left == prevBlock.getRect().left && blk.getRect().top == prevBlock.getRect().top && blk.getRect().right == prevBlock.getRect().right && blk.getRect().bottom == prevBlock.getRect().bottom) {
                                    continue;
                                }
                                if (prevBlock != null) {
                                    smallestBlk = blk;
                                    addMode = 1;
                                } else {
                                    smallestBlk = blk;
                                }
                            } else if (smallestBlk == null || blk.getRect().width() * blk.getRect().height() < smallestBlk.getRect().width() * smallestBlk.getRect().height()) {
                                smallestBlk = blk;
                            }
                        }
                        if (smallestBlk != null) {
                            if (!editor.ready || smallestBlk.isLocked()) {
                                if (editor.overlayView != null) {
                                    editor.overlayView.showNotEditableTip();
                                }
                            } else if (prevBlock != null) {
                                editHandled = true;
                                smallestBlk.setSelected(true);
                                editor.beginBlockEdit(smallestBlk, true);
                                prevBlock.setSelected(false);
                                triggerEvent = true;
                                rebindTap = false;
                            } else {
                                smallestBlk.setSelected(true);
                                editor.beginBlockEdit(smallestBlk, true);
                                editHandled = true;
                                rebindTap = false;
                            }
                        }
                    }
                }
            }
            List<AnnotationBlockEntity> images = editor.imageList;
            // Images get the tap when blocks did not take it, or when a rebind is still open.
            if ((!editHandled || rebindTap) && images != null && editor.selectedIndex != MODE_TYPE) {
                boolean seenCurrentImage = false;
                for (int i = images.size() - 1; i >= 0; i--) {
                    AnnotationBlockEntity imgBlock = images.get(i);
                    // The first image hit, scanning from the end, ends the loop; images at lower
                    // indices keep their selection flags.
                    if (imgBlock.getRect().contains(tapX, tapY)) {
                        if (editor.overlayView != null) {
                            if (imgBlock != editor.currentImage) {
                                editor.overlayView.hidePopups();
                            }
                        }
                        // When rebinding, the current image is passed over and noted, so the next
                        // image under the tap is chosen and counts as a switch.
                        if (!rebindTap || editor.currentImage != imgBlock) {
                            if (rebindTap && (editor.currentImage != null && seenCurrentImage || editor.currentBlock != null)) {
                                addMode = 1;
                            }
                            if (editor.currentImage != imgBlock) {
                                imgBlock.setSelected(true);
                                if (editor.currentImage != null) {
                                    editor.currentImage.setSelected(false);
                                }
                                editor.beginImageEdit(imgBlock);
                            }
                            // Cleared so the state change below does not force ADJUST_TEXT_BLOCK;
                            // startAddMode still marks the tap as consumed.
                            editHandled = false;
                            startAddMode = true;
                            break;
                        }
                        seenCurrentImage = true;
                    } else {
                        imgBlock.setSelected(false);
                    }
                }
                if (startAddMode) {
                    editor.setState(TextEditorState.ADJUST_IMAGE);
                }
            }
            editor.skipRefresh = editHandled || startAddMode;
            // A block switch, or a handled tap while the state is NONE or ADJUST_IMAGE, lands in
            // ADJUST_TEXT_BLOCK; an image pick keeps ADJUST_IMAGE because editHandled was cleared.
            if (editHandled && (triggerEvent
                || editor.state == TextEditorState.NONE || editor.state == TextEditorState.ADJUST_IMAGE)) {
                if (triggerEvent) {
                    EditorView editorView = editor.pageView.getEditorView();
                    if (editorView != null) {
                        editorView.stopTrackingAndClear();
                        editorView.hideKeyboard();
                    }
                }
                editor.setState(TextEditorState.ADJUST_TEXT_BLOCK);
            }
            // Any positive rebind counter returns to 0 once a tap has been processed, so rebinding
            // is not carried to the next tap.
            if (editor.lastIndex >= 1) {
                editor.lastIndex = 0;
            }
            // Called only when addMode was set, that is when the selection moved from one object
            // to another.
            if (addMode != 0) {
                editor.pageView.onBlockSwitched();
            }
            editor.pageView.refreshOverlay();
            // An image pick counts as handled from here on, so the reader gets PageTapEvent(false,
            // ...).
            editHandled = editHandled || startAddMode;
            break;
        } while (true);
        boolean finalTap = editHandled;
        if (!finalTap) {
            boolean readerInUse = false;
            if (parent != null) {
                // If any attached page is editing free text, the unconsumed tap goes to the reader
                // instead of the text editor.
                for (Map.Entry<ViewPageKey, View> entry : parent.childViews.entrySet()) {
                    if (entry.getKey().attached && entry.getValue() instanceof PDFPageView) {
                        PDFFreeTextEditView pdfFreeTextEditView = ((PDFPageView) entry.getValue()).freeTextEditView;
                        if (pdfFreeTextEditView != null) {
                            if (pdfFreeTextEditView.isEditing()) {
                                readerInUse = true;
                                break;
                            }
                        }
                    }
                }
            }
            if (readerInUse) {
                int pageIndex = pageView.getPage();
                // pendingRect is zeroed before each report to the reader, here and in the handled
                // branch below.
                parent.pendingRect.set(0, 0, 0, 0);
                parent.onPageTap(new PageTapEvent(true, pageIndex, true));
            } else {
                if (mode == MODE_TYPE || mode == MODE_DRAW) {
                    int annotationMode = editor.selectedIndex;
                    if ((annotationMode == MODE_DRAW || annotationMode == MODE_TYPE)
                        && editor.enabled && isTouchInside(event, editor.pageView)) {
                        editor.setState(TextEditorState.ADD_TEXT);
                        // The new block is placed at the tap in unscaled page units, as in the hit
                        // tests above.
                        float normTapX = (event.getX() - editor.pageView.getLeft()) / editor.pageView.getScale();
                        float normTapY = (event.getY() - editor.pageView.getTop()) / editor.pageView.getScale();
                        int pageIdx = editor.pendingPage;
                        event.getX();
                        event.getY();
                        editor.postTask(new TextBlockCreateTask(editor, pageIdx, normTapX, normTapY));
                    } else {
                        // Any other tap in draw or type mode deselects everything and returns the
                        // editor to NONE.
                        editor.setState(TextEditorState.NONE);
                        if (editor.currentBlock != null) {
                            editor.pageView.setEditingTarget(-1, -1, -1);
                        }
                        editor.clearBlockEdit();
                        editor.clearImageEdit();
                    }
                    editor.pageView.refreshOverlay();
                } else {
                    // Outside draw and type modes, an unconsumed tap cancels editing outright.
                    editor.cancelEdit();
                }
            }
        }
        // Consumed taps are reported with false as the first flag, unlike the true used for the
        // free-text case.
        if (finalTap && parent != null) {
            int pageIndex = pageView.getPage();
            parent.pendingRect.set(0, 0, 0, 0);
            parent.onPageTap(new PageTapEvent(false, pageIndex, true));
        }
    }

    /** Whether the touch falls on the view as the screen shows it (its measured size; edges count). */
    private static boolean isTouchInside(MotionEvent event, View view) {
        // Compares raw screen coordinates with the view's on-screen origin; for example a view at
        // y 200 with height 1000 contains rawY 1200 but not 1201.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return event.getRawX() >= location[0] && event.getRawX() <= location[0] + view.getMeasuredWidth()
                && event.getRawY() >= location[1] && event.getRawY() <= location[1] + view.getMeasuredHeight();
    }
}
