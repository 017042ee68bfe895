/*
 * Runs case-insensitive text search over a Word document and drives its highlight list. find walks
 * the document chunk by chunk from offset 0. It adds each non-overlapping match as a highlight
 * range and makes the first match at or past the current page's start the current one. findForward
 * and findBackward then step that highlight. Each of these posts revealHighlight to the main
 * looper, which finds the match's page and either scrolls to it or switches page. cancel sets a
 * flag that find polls between matches and clears on entry.
 */
package app.dispatch2;

import android.os.Handler;
import android.os.Looper;

import app.params.Document2;
import app.params.TextElement;
import app.render.PageRoot;
import app.render.TextLeafNode;
import app.layout.ElementNode;

import com.google.android.spw.java.awt.Rectangle;
import com.google.android.spw.system.TextFinder;
import com.google.android.spw.wp.control.Word;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.text.StringsKt;

public final class TextSearcher implements TextFinder {
    /**
     * Scratch rectangle reused by revealHighlight to receive the match's view coordinates, so none
     * is allocated per reveal.
     */
    public final Rectangle bounds;
    /**
     * Polled inside both of find's loops; once set, find stops at the next check and returns
     * false.
     */
    public final AtomicBoolean cancelled = new AtomicBoolean(false);
    /**
     * Chunk find is scanning, advanced by asking the document for the element at the previous
     * chunk's end offset.
     */
    public TextElement currentChunk;
    /**
     * Text of currentChunk kept for the inner match loop; set back to null once a scan completes.
     */
    public String currentText;
    /**
     * Handler on the main looper; reveal work is posted here so view changes run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Zero-based page of the last revealed match, set by revealHighlight and returned by
     * getPageIndex; 0 until a reveal on a page-rooted view.
     */
    public int pageIndex;
    /**
     * Last query given to find; null makes findForward and findBackward return false, and makes
     * their posted reveals do nothing.
     */
    public String query;
    public final Word wordView;

    public TextSearcher(Word word) {
        this.wordView = word;
        this.bounds = new Rectangle();
        new Rectangle();
    }

    @Override
    public final void cancel() {
        this.cancelled.set(true);
    }

    @Override
    public final boolean findForward() {
        // Without a prior find there are no ranges to step through.
        if (this.query == null) {
            return false;
        }
        Word word = this.wordView;
        if (word == null || word.getHighlight() == null) {
            return false;
        }
        // The step's result is returned at once, while the view update runs later on the main
        // thread.
        boolean next = word.getHighlight().next();
        this.handler.post(new Runnable() {
            @Override
            public final void run() {
                TextSearcher searcher = TextSearcher.this;
                Word word = searcher.wordView;
                // Checked again inside the runnable because clearSearch may null the query before
                // it runs.
                if (word != null && word.getHighlight() != null && searcher.query != null) {
                    long offset = searcher.wordView.getHighlight().getStart();
                    searcher.query.getClass();
                    TextSearcher.revealHighlight(searcher, offset);
                }
            }
        });
        return next;
    }

    @Override
    public final boolean findBackward() {
        if (this.query == null) {
            return false;
        }
        Word word = this.wordView;
        if (word == null || word.getHighlight() == null) {
            return false;
        }
        // Same flow as findForward, stepping to the preceding range instead.
        boolean previous = word.getHighlight().previous();
        this.handler.post(new Runnable() {
            @Override
            public final void run() {
                TextSearcher searcher = TextSearcher.this;
                Word word = searcher.wordView;
                if (word != null && word.getHighlight() != null && searcher.query != null) {
                    long offset = searcher.wordView.getHighlight().getStart();
                    searcher.query.getClass();
                    TextSearcher.revealHighlight(searcher, offset);
                }
            }
        });
        return previous;
    }

    @Override
    public final boolean isMatchCase() {
        // Always false, matching the ignore-case search done in find.
        return false;
    }

    @Override
    public final void clearSearch() {
        Word word = this.wordView;
        try {
            // Clearing query first means reveals already posted by findForward or findBackward see
            // null and skip.
            this.query = null;
            // Any failure here, such as a missing highlight, is printed and swallowed rather than
            // thrown.
            word.getHighlight().reset();
            if (word.getPrintWord() != null && word.getPrintWord().getListView() != null) {
                word.getPrintWord().getListView().postInvalidate();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public final boolean isWholeWord() {
        return false;
    }

    @Override
    public final boolean find(String query) {
        Word word = this.wordView;
        if (query == null) {
            return false;
        }
        AtomicBoolean cancelled = this.cancelled;
        // A new search clears an earlier cancel so this run can proceed.
        cancelled.set(false);
        this.query = query;
        try {
            long pageStart = 0;
            // Model offset at the top-left of the current page view; matches before it are added
            // but never chosen as current. With no page view it stays 0, so the first match
            // overall is chosen.
            TextLeafNode currentPageView = word.getPrintWord() != null ? word.getPrintWord().getCurrentPageView() : null;
            if (currentPageView != null) {
                pageStart = currentPageView.viewToModel(0, 0, false);
            }
            Document2 document = word.getDocument();
            this.currentChunk = document.getElementAt(0L);
            while (this.currentChunk != null) {
                if (cancelled.get()) {
                    return false;
                }
                String text = this.currentChunk.getText();
                this.currentText = text;
                int index;
                // An empty query or empty chunk text gives index -1, so nothing is added for that
                // chunk.
                if (text != null && text.length() != 0 && query.length() != 0) {
                    // The final true makes the match ignore case.
                    index = StringsKt.indexOf(text, query, 0, true);
                } else {
                    index = -1;
                }
                if (index >= 0) {
                    long start = this.currentChunk.getStartOffset() + index;
                    // Only the first match at or after pageStart becomes current: once hasCurrent
                    // is true, later ranges are added unselected. Example: pageStart 500 with
                    // matches at 120, 640 and 900 selects 640.
                    boolean select = pageStart <= start && this.currentChunk.getEndOffset() > start && !word.getHighlight().hasCurrent();
                    word.getHighlight().addRange(start, start + query.length(), select);
                }
                while (index >= 0) {
                    if (cancelled.get()) {
                        return false;
                    }
                    String chunkText = this.currentText;
                    // Resuming after the whole match keeps matches from overlapping: searching
                    // "aa" in "aaaa" finds offsets 0 and 2, not 1.
                    int from = index + query.length();
                    if (chunkText != null && chunkText.length() != 0 && query.length() != 0) {
                        index = StringsKt.indexOf(chunkText, query, from, true);
                    } else {
                        index = -1;
                    }
                    if (index >= 0) {
                        long start = this.currentChunk.getStartOffset() + index;
                        boolean select = pageStart <= start && this.currentChunk.getEndOffset() > start && !word.getHighlight().hasCurrent();
                        word.getHighlight().addRange(start, start + query.length(), select);
                    }
                }
                // The next chunk starts at this one's end offset; a null result ends the scan.
                this.currentChunk = document.getElementAt(this.currentChunk.getEndOffset());
            }
            // Ranges are put in order before any stepping below.
            word.getHighlight().sortRanges();
            this.currentText = null;
            if (word.getHighlight().hasSelection()) {
                // If no match lay at or past pageStart, none was selected, so next picks one.
                if (!word.getHighlight().hasCurrent()) {
                    word.getHighlight().next();
                }
                this.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        TextSearcher searcher = TextSearcher.this;
                        long offset = searcher.wordView.getHighlight().getStart();
                        query.getClass();
                        TextSearcher.revealHighlight(searcher, offset);
                    }
                });
            }
            // True when a range holds the selection; a thrown error gives false, and a cancel
            // returns false earlier with the ranges already added still in place.
            return word.getHighlight().hasSelection();
        } catch (Throwable th) {
            th.printStackTrace();
            return false;
        }
    }

    @Override
    public final void dispose() {
    }

    /** Brings the highlight at the given offset into view, switching pages in print mode if needed. */
    public static void revealHighlight(TextSearcher textSearcher, long offset) {
        Rectangle rectangle = textSearcher.bounds;
        Word word = textSearcher.wordView;
        try {
            // Page lookup applies only with root type 2 and a print view that has a list view;
            // other cases go straight to the action events below.
            if (word != null && word.getCurrentRootType() == 2 && word.getPrintWord() != null
                    && word.getPrintWord().getListView() != null) {
                PageRoot root = word.pageRoot;
                if (root != null) {
                    ElementNode node = root.viewContainer.getElement(offset);
                    // Climbs from the element at offset to the nearest enclosing node of type 4,
                    // whose page number is then read.
                    while (node != null && node.getType() != 4) {
                        node = node.getParentNode();
                    }
                    if (node != null) {
                        // pageNumber is one-based: a match on page 3 gives pageIndex 2.
                        textSearcher.pageIndex = ((TextLeafNode) node).pageNumber - 1;
                        // When the match is on the page shown, the view scrolls within it;
                        // otherwise it switches to the match's page.
                        if (textSearcher.pageIndex == word.getCurrentPageNumber() - 1) {
                            // Reset before modelToView fills in the match's position; subtracting
                            // the node's x and y then makes it relative to the page.
                            rectangle.setBounds(0, 0, 0, 0);
                            word.modelToView(offset, rectangle);
                            rectangle.x -= node.getX();
                            rectangle.y -= node.getY();
                            // A visible match needs only a redraw; otherwise the list scrolls to
                            // bring the point into view.
                            if (textSearcher.wordView.getPrintWord().getListView().isPointVisible(rectangle.x, rectangle.y)) {
                                word.getPrintWord().getListView().postInvalidate();
                            } else {
                                textSearcher.wordView.getPrintWord().getListView().scrollToPoint(rectangle.x, rectangle.y);
                            }
                        } else {
                            word.showPage(textSearcher.pageIndex, -1);
                        }
                    } else {
                        // No page node found: redraw without moving.
                        word.getPrintWord().getListView().postInvalidate();
                    }
                } else {
                    word.getPrintWord().getListView().postInvalidate();
                }
            }
            // Sent after any repositioning, whichever root type is active.
            if (word.getControl() != null) {
                word.getControl().actionEvent(20, null);
            }
            if (word.getCurrentRootType() != 2) {
                word.getControl().actionEvent(536870922, null);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public final int getPageIndex() {
        // Page of the last revealed match as set by revealHighlight.
        return this.pageIndex;
    }
}
