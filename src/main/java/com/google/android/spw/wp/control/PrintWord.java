/*
 * Builds the word view around an APageListView. Its adapter turns each laid-out page of
 * word.pageRoot into an item that draws the page and the highlight at the list's zoom. Taps and
 * long presses on the list set the caret or select a word through the highlight. Edits go through
 * applyOperation, which changes the TextDocument, records the WordSaveBean in saveBeans, lays the
 * pages out again and posts a completion task. Undo and redo take the bean out of or put it back
 * into saveBeans before running their tasks. saveDocument later replays saveBeans in order onto a
 * fresh read of the opened docx, so the list must stay in edit order.
 */
package com.google.android.spw.wp.control;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import org.apache.poi.xwpf.usermodel.XWPFDocument;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.dispatch2.AppSettings;
import app.dispatch2.RedoCompleteTask;
import app.dispatch2.TextEditOperation;
import app.dispatch2.UndoTask;
import app.dispatch2.ScrollPageTask;
import app.dispatch2.UndoCompleteTask;
import app.params.TextAttributeMap;
import app.params.TextAttributes;
import app.params.TextDocument;
import app.render.TextLeafNode;
import app.render.ViewerControl;

import com.google.android.spw.edit.wp.DocumentSaveManager;
import com.google.android.spw.system.beans.WordSaveBean;
import com.google.android.spw.system.beans.pagelist.APageListItem;
import com.google.android.spw.system.beans.pagelist.APageListView;

/**
 * The page view of a word document: the page list of its laid-out pages, moving to a page or an
 * offset, the search hits painted on the pages, and the edits of the document, taken back and
 * saved into the docx.
 */
public class PrintWord extends FrameLayout {
    /** Tries of a scroll to a page before it gives up, while the list is not laid out. */
    public static final int MAX_SCROLL_TRIES = 10;
    public static int staticFlags;
    public static int viewFlag;

    public final Word word;
    public final APageListView pageListView;
    public final ViewerControl viewerControl;
    public final AppSettings appSettings;
    /**
     * Bound to the main looper, so the tasks posted here run on the UI thread after the current
     * work.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean debugLogging;
    public boolean debug;
    /** The zoom of the last frame of a zoom animation, or -1 before its first. */
    public float lastAnimatedZoom = -1.0f;
    /** The edits that saving writes into the docx, in the order they were made. */
    public final List<WordSaveBean> saveBeans = new ArrayList<>();
    /**
     * The caret position as a document offset; setFocusLocation maps it to a page.
     */
    public long caretOffset;
    /** The document's edit control, which the engine host makes text edit managers for. */
    public final com.google.android.spw.system.EditControl resourceSource;
    /** Set once an undo or redo has changed the text. */
    public boolean textChanged;

    public PrintWord(Context context, Word word) {
        super(context);
        this.word = word;
        this.viewerControl = new ViewerControl(word);
        this.appSettings = new AppSettings(word);
        this.resourceSource = word.mainControl.editControl;
        pageListView = new APageListView(context);
        pageListView.setAdapter(new PageAdapter());
        addView(pageListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        GestureDetector caretGestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                selectAt(e, false);
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                selectAt(e, true);
            }
        });
        // The listener returns false, so the list still gets every touch for its own scrolling and
        // zooming. The caret gestures only watch alongside.
        pageListView.setOnTouchListener((v, e) -> {
            caretGestures.onTouchEvent(e);
            return false;
        });
    }

    /**
     * In edit mode, puts the caret (the word view's highlight) at the text under the point of the
     * pages, or, for a long press, selects the word there.
     */
    private void selectAt(MotionEvent e, boolean wholeWord) {
        // Adding the list's scroll turns screen coordinates into content coordinates.
        float x = e.getX() + pageListView.getScrollX();
        float y = e.getY() + pageListView.getScrollY();
        // Outside edit mode the loop never runs, so taps leave the caret alone. Child index i is
        // also the page index.
        for (int i = 0; pageListView.editing && i < pageListView.getChildCount(); i++) {
            View item = pageListView.getChildAt(i);
            if (y >= item.getTop() && y < item.getBottom()) {
                float zoom = pageListView.getZoom();
                // The point inside the page is divided by the zoom to give unzoomed page
                // coordinates for viewToModel. For example, 300 pixels into the page at zoom 2
                // gives 150.
                long start = word.pageRoot.getPage(i).viewToModel((int) ((x - item.getLeft()) / zoom),
                        (int) ((y - item.getTop()) / zoom), false);
                long end = start;
                // A long press widens the range to the left and right while the characters are
                // letters or digits. For example, a press inside "hello" selects all five letters,
                // while a press on a space selects nothing.
                while (wholeWord && start > 0 && Character.isLetterOrDigit(word.document.getText(start - 1, start).charAt(0))) {
                    start--;
                }
                while (wholeWord && end < word.document.getLength() && Character.isLetterOrDigit(word.document.getText(end, end + 1).charAt(0))) {
                    end++;
                }
                caretOffset = start;
                // A plain tap sets an empty range at the caret. The pages are then redrawn so the
                // new highlight shows.
                word.getHighlight().setRange(start, end);
                pageListView.refreshHighlight();
            }
        }
    }

    public APageListView getListView() {
        return pageListView;
    }

    public boolean isActive() {
        return !word.mainControl.disposed && word.document != null;
    }

    public boolean isContentReady() {
        // Ready only once layout has finished and produced at least one page.
        return !word.layouting && word.pageCounter > 0;
    }

    public void goToPage(int index) {
        pageListView.showPage(index);
    }

    public boolean isPageVisible(int index) {
        return pageListView.isPageVisible(index);
    }

    /** Moves to the page, trying again on the handler while the list is not laid out. */
    public void scrollToPage(int index, int tries, String reason) {
        // Gives up quietly once tries reaches MAX_SCROLL_TRIES. The count goes with the posted
        // task.
        if (tries < MAX_SCROLL_TRIES) {
            handler.post(new ScrollPageTask(this, index, tries, reason));
        }
    }

    public void scrollToRange(int startPage, int endPage, int tries, String reason) {
        scrollToPage(startPage, tries, reason);
    }

    public int getPageIndexForOffset(long offset) {
        return word.pageRoot.getPageIndex(offset);
    }

    /** The range put inside the document's length, its end not before its start. */
    public static long[] clampRange(long start, long end, long length) {
        // The start is clamped into 0..length, then the end into start..length. For example, start
        // -5, end 20 and length 10 give 0 and 10, and start 8, end 3 give 8 and 8.
        long from = Math.max(0, Math.min(start, length));
        return new long[] {from, Math.max(from, Math.min(end, length))};
    }

    /** The laid-out page on the screen. */
    public TextLeafNode getCurrentPageView() {
        // The list's current index is used directly as the layout's page index.
        return word.pageRoot.getPage(pageListView.getCurrentIndex());
    }

    /** Lays the document out again and shows the pages anew. */
    public void refreshDocument() {
        // The document is laid out before the list is refreshed, because the list rebuilds its
        // children from what the adapter reads from word.
        word.layoutPages();
        pageListView.refreshPages();
    }

    /** Puts the caret at the offset, where the focus location brings the pages. */
    public void setCaretOffset(long offset) {
        caretOffset = offset;
    }

    /** Brings the caret's page on the screen when asked to scroll. */
    public void setFocusLocation(boolean scroll) {
        int page = getPageIndexForOffset(caretOffset);
        // The view moves only when the page is off screen, so a caret on a visible page leaves the
        // scroll alone. A negative page index is ignored.
        if (scroll && page >= 0 && !isPageVisible(page)) {
            goToPage(page);
        }
    }

    /**
     * Applies an edit of the document (16384 inserts the bean's text at its start, 16385 deletes
     * from its start to its end), first filling in where its paragraph stands, as the docx save
     * finds it; a recorded edit joins those that saving writes. Then the pages move to it.
     */
    public void applyOperation(WordSaveBean bean, boolean record) {
        TextDocument document = (TextDocument) word.document;
        long start = bean.getSelectStartOffset();
        long end = bean.getSelectEndOffset();
        // A negative paragraph index is raised to 0, and the last paragraph is never taken as
        // coming before the first.
        int first = Math.max(document.findIndex(start), 0);
        // end - 1 is the range's last character, so a range that ends exactly at a paragraph's
        // start does not reach into that paragraph. For an empty range, start is used.
        int last = Math.max(document.findIndex(Math.max(start, end - 1)), first);
        // These are read before the text changes, so they describe the paragraphs as they stood
        // before this edit.
        bean.setParagraphIndexForPoi(first);
        bean.setParagraphStartOffset(document.getAt(first, 0).getStartOffset());
        bean.setParagraphEndOffset(document.getAt(first, 0).getEndOffset());
        bean.setStartParagraphIndexForPoi(first);
        bean.setEndParagraphIndexForPoi(last);
        bean.setStartParagraphStartOffset(document.getAt(first, 0).getStartOffset());
        bean.setEndParagraphStartOffset(document.getAt(last, 0).getStartOffset());
        if (bean.getOperationType() == 16384) {
            document.insertText(start, bean.getInsertText());
            // The caret lands after the inserted text. For example, inserting "abc" at 10 puts it
            // at 13.
            caretOffset = start + bean.getInsertText().length();
            if (bean.isPreserveAttributes() && bean.getTextAttributes() != null) {
                // Attributes are applied only when the bean asks for it; otherwise no formatting
                // is done here.
                document.formatText(start, caretOffset, bean.getTextAttributes());
            }
        } else if (bean.getOperationType() == 16385) {
            // The removed text is stored on the bean before the delete, so it is still held there
            // once it has left the document.
            bean.setDeletedText(document.getText(start, end));
            document.deleteText(start, end);
            caretOffset = start;
        }
        if (record) {
            saveBeans.add(bean);
        }
        // Any other operation type changes no text, but it is still recorded and the pages are
        // still refreshed.
        refreshDocument();
        // The task is posted, so it runs on the main thread after this call returns. It is given
        // the range from the edit's start to the new caret.
        handler.post(new RedoCompleteTask(this, new boolean[] {true}, true, caretOffset,
                new long[] {start, caretOffset}, bean));
    }

    /**
     * Takes an edit back through the engine host's text edits (UndoTask): the inserted text goes,
     * the deleted text comes back, and saving drops it; then the pages move to where it was.
     */
    public void undoOperation(String reason, WordSaveBean bean) {
        // The bean leaves saveBeans before the undo runs, so a later save no longer writes it.
        // remove drops only its first match by equals.
        saveBeans.remove(bean);
        new UndoTask(bean, this, new long[] {-1, -1}, new boolean[1], new boolean[1], new boolean[1]).run();
    }

    /** Does an edit that undo took back again (TextEditOperation), and saving writes it again. */
    public void redoOperation(WordSaveBean bean) {
        saveBeans.add(bean);
        // A redone bean goes to the end of saveBeans, so saving replays it after any edits made
        // since.
        new TextEditOperation(bean, this, new long[] {-1, -1}, new boolean[1], new boolean[1], new boolean[1]).run();
    }

    /** The caret goes after restored text of line breaks and spaces alone, rather than selecting it. */
    public static boolean shouldCollapseCaret(String text) {
        // Blank means empty or only characters that trim removes. For example, "\n  " collapses
        // the caret and " a " does not.
        return text.trim().isEmpty();
    }

    /** Gives restored text, segment by segment from start, the attributes that each segment recorded. */
    public void restoreSegmentFormatting(app.params.Document2 document, List<app.edit.FileEvent> segments, long start) {
        // Every segment moves the position on by its text length, whether it has attributes or
        // not, so later segments stay lined up. For example, segments of 3 and 4 characters from
        // 10 cover 10 to 13 and 13 to 17.
        long at = start;
        for (app.edit.FileEvent segment : segments) {
            // A segment with a null start keeps the attributes it already has.
            if (segment.start != null) {
                ((TextDocument) document).formatText(at, at + segment.text.length(), segment.start);
            }
            at += segment.text.length();
        }
    }

    /** An edit was undone or done again at the offset: the caret goes there and the pages are laid out anew. */
    public void onOperationApplied(WordSaveBean bean, long offset) {
        caretOffset = offset;
        refreshDocument();
    }

    /**
     * Styles the text from start to end: recorded as the text deleted (keeping its attributes for
     * undo) and put back in the styled attributes, which the docx save gives its new run.
     */
    /** Paints the selected text with the highlight colour; -1 takes the highlight off. */
    public void updateHighlight(int color) {
        app.selection.Highlight selection = word.getHighlight();
        // With no selection, nothing changes.
        if (selection.hasSelection()) {
            // Each run of the selection is rewritten through applyFormat with its region id set to
            // the colour.
            applyFormat(selection.getStart(), selection.getEnd(), a -> app.params.ParamReader.setRegionId(a, color));
        }
    }

    public void applyFormat(long start, long end, java.util.function.Consumer<TextAttributeMap> style) {
        TextDocument document = (TextDocument) word.document;
        // The range is walked run by run. A run is a span of offsets that share one attributes
        // object, compared by identity, so runs with equal but separate attributes stay apart.
        for (long runStart = start, runEnd; runStart < end; runStart = runEnd) {
            TextAttributes leaf = document.attributesAt(runStart);
            // A copy of the run's attributes before any change. It is kept on the delete bean and
            // serves as the base for the new style.
            TextAttributeMap old = ((TextAttributeMap) leaf).clone();
            runEnd = runStart + 1;
            while (runEnd < end && document.attributesAt(runEnd) == leaf) {
                runEnd++;
            }
            String text = document.getText(runStart, runEnd);
            // A paragraph's mark is left as it is: the docx save would join the paragraphs where it
            // is deleted and put back only a line break for it, so later edits would meet other paragraphs.
            int mark = text.indexOf('\n');
            // For example, text "ab\ncd" read from 5 restyles "ab" at 5 to 7, and the next run
            // starts at 8, past the mark.
            if (mark >= 0) {
                text = text.substring(0, mark);
                runEnd = runStart + mark + 1;
            }
            // A run that starts with a paragraph mark leaves nothing to restyle, so it is skipped.
            if (text.isEmpty()) {
                continue;
            }
            // The run is deleted and then put back with the same text, so offsets do not move and
            // the loop can carry on from runEnd. Both edits are recorded, so saving writes the new
            // run.
            WordSaveBean delete = new WordSaveBean();
            delete.setOperationType((short) 16385);
            delete.setSelectStartOffset(runStart);
            delete.setSelectEndOffset(runStart + text.length());
            delete.setTextAttributes(old);
            delete.setPreserveAttributes(true);
            applyOperation(delete, true);
            // The style works on a copy, so the delete bean's recorded attributes keep the
            // original look.
            TextAttributeMap styled = old.clone();
            style.accept(styled);
            WordSaveBean insert = new WordSaveBean();
            insert.setOperationType((short) 16384);
            insert.setSelectStartOffset(runStart);
            insert.setSelectEndOffset(runStart);
            insert.setInsertText(text);
            insert.setTextAttributes(styled);
            insert.setPreserveAttributes(true);
            applyOperation(insert, true);
        }
    }

    /** Writes the opened docx with the recorded edits to the path, through the docx save. */
    public void saveDocument(String path) throws Exception {
        // Reads the file the document was opened from, so every save replays all recorded edits
        // from the start.
        try (XWPFDocument docx = new XWPFDocument(new FileInputStream(word.mainControl.filePath))) {
            for (WordSaveBean bean : saveBeans) {
                // Stops at the first edit the docx save cannot apply. The output file is then
                // never opened or written.
                if (!DocumentSaveManager.getInstance().processTextEditOperation(docx, bean)) {
                    throw new IllegalStateException("an edit was left half done");
                }
            }
            try (FileOutputStream out = new FileOutputStream(path)) {
                docx.write(out);
            }
        }
    }

    /** The pages of the document, each drawn from its layout with the highlight on it. */
    private class PageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The count is read from word each time, so the list sees a new count on its next
            // layout or refresh.
            return word.pageCounter;
        }

        @Override
        public TextLeafNode getItem(int position) {
            return word.pageRoot.getPage(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final TextLeafNode page = getItem(position);
            // Each item is built fresh with the page's unzoomed size, which the list scales by its
            // zoom.
            return new APageListItem(getContext(), pageListView, position, page.width, page.height) {
                @Override
                protected void onDraw(Canvas canvas) {
                    float zoom = pageListView.getZoom();
                    // The page draws itself at the item's origin at the list's zoom.
                    page.draw(canvas, 0, 0, zoom);
                    // The highlight paints in the document's coordinates.
                    canvas.save();
                    canvas.translate(-page.x * zoom, -page.y * zoom);
                    for (TextLeafNode.Line line : page.lines) {
                        word.getHighlight().draw(canvas, line, 0, Math.round((page.y + line.y) * zoom),
                                line.start, line.end, zoom);
                    }
                    canvas.restore();
                }
            };
        }
    }
}
