/*
 * Lays a word document out into pages held in pageRoot, and shows them through a PrintWord child
 * that fills this frame. The constructor binds the document to the edit control when there is one,
 * lays the pages out, and only then creates PrintWord, so the pages already exist when PrintWord
 * is built. layoutPages, updateLayout, refresh and applyLayoutState all lay the pages out again
 * through the same pageRoot. Page number, zoom and page jumps go to PrintWord's page list. Search
 * runs in the TextSearcher and hits are marked in the HighlightLayer, both built on this control;
 * dispose releases them along with the document and the pages.
 */
package com.google.android.spw.wp.control;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import app.dispatch2.TextSearcher;
import app.params.Document2;
import app.render.PageRoot;
import app.render.TextLeafNode;
import app.selection.Highlight;
import app.selection.HighlightLayer;

import com.google.android.spw.java.awt.Rectangle;
import com.google.android.spw.system.ExecuteTask;
import com.google.android.spw.system.ScrollHandle;
import com.google.android.spw.system.TextFinder;
import com.google.android.spw.system.f_2;

import text.TextBox;

/**
 * The control and view of an open word document: it lays the document out into pages, shows them
 * in page view (PrintWord), and finds text in them through its searcher, which marks the hits in
 * its highlight.
 */
public class Word extends FrameLayout implements f_2 {
    public final ScrollHandle mainControl;
    public Document2 document;
    public final PageRoot pageRoot = new PageRoot();
    /**
     * Page count from the last layout; getWordHeight uses it to find the last page, and dispose
     * sets it back to 0.
     */
    public int pageCounter;
    /**
     * True only while layoutPages runs, and reset in a finally block, so it never stays set after
     * a layout that throws.
     */
    public boolean layouting;
    private PrintWord printWord;
    private final HighlightLayer highlight = new HighlightLayer(this);
    /**
     * Both are built with this control as their host; dispose cancels the searcher and disposes
     * the highlight.
     */
    private final TextSearcher finder = new TextSearcher(this);

    public Word(Context context, ScrollHandle mainControl, Document2 document) {
        super(context);
        this.mainControl = mainControl;
        this.document = document;
        // The edit control is optional; when it exists it gets the same document before any layout
        // happens.
        if (mainControl.editControl != null) {
            mainControl.editControl.setDocument(document);
        }
        // The pages are laid out before PrintWord is created, so pageRoot already holds them when
        // PrintWord is built with this control.
        layoutPages();
        printWord = new PrintWord(context, this);
        addView(printWord, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Takes the layout state that waited for the view: the pages are laid out again. */
    public void applyLayoutState(app.layout.LayoutState state) {
        // Clears the host's pending state, so it is not applied again, before the pages are laid
        // out anew.
        mainControl.layoutHost.pendingState = null;
        layoutPages();
    }

    /** Lays the document out into pages again, after it was read or edited. */
    public void layoutPages() {
        layouting = true;
        // The finally block clears layouting even when pageRoot.layout throws.
        try {
            pageRoot.layout(document);
            pageCounter = pageRoot.getPageCount();
        } finally {
            layouting = false;
        }
    }

    /** Lays the pages out again after an edit; redraw asks for the view to be drawn again too. */
    public void updateLayout(boolean redraw) {
        layoutPages();
        if (redraw) {
            invalidate();
        }
        // PrintWord is asked for a new measure and layout pass every time, redraw or not, because
        // the page count or sizes may have changed.
        printWord.requestLayout();
    }

    /** Lays the pages out again and draws them. */
    public void refresh(boolean relayout) {
        if (relayout) {
            layoutPages();
        }
        // Unlike updateLayout, this only redraws PrintWord and asks for no new measure or layout
        // pass of the view.
        printWord.invalidate();
    }

    public Document2 getDocument() {
        return document;
    }

    /** The size of the first page, or null before the document has pages. */
    public Rectangle getFirstPageSize() {
        TextLeafNode page = pageRoot.getPage(0);
        if (page == null) {
            return null;
        }
        Rectangle size = new Rectangle();
        // The origin is 0,0, so only the page's size is returned, not its place in the document.
        size.setBounds(0, 0, page.width, page.height);
        return size;
    }

    public PrintWord getPrintWord() {
        return printWord;
    }

    public f_2 getControl() {
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public TextFinder getFinder() {
        return finder;
    }

    /** The number of the page on the screen, from 1. */
    public int getCurrentPageNumber() {
        // The page list counts from 0, so index 0 is reported as page 1.
        return printWord.pageListView.getCurrentIndex() + 1;
    }

    public void showPage(int index, int flags) {
        printWord.goToPage(index);
    }

    public float getZoom() {
        return printWord.pageListView.getZoom();
    }

    public int getWordWidth() {
        int width = 0;
        // The widest page sets the width, because pages may differ in size; with no pages the
        // result is 0.
        for (TextLeafNode page : pageRoot.pages) {
            width = Math.max(width, page.width);
        }
        return width;
    }

    public int getWordHeight() {
        TextLeafNode last = pageRoot.getPage(pageCounter - 1);
        // The height runs to the bottom edge of the last page. For example, a last page at y 2000
        // with height 1000 gives 3000.
        return last != null ? last.y + last.height : 0;
    }

    public Rect getVisibleRect() {
        Rect rect = new Rect();
        getLocalVisibleRect(rect);
        return rect;
    }

    /** Fills out with the box of the character at the offset, in the document's pages at zoom 1. */
    public Rectangle modelToView(long offset, Rectangle out) {
        // The page that holds the offset gives a box relative to itself, which is then shifted by
        // the page's position. For example, a box at 10,20 on a page at 0,1100 becomes 10,1120. If
        // there is no page, or the page cannot place the offset, out is returned unchanged.
        int index = pageRoot.getPageIndex(offset);
        TextLeafNode page = pageRoot.getPage(index);
        if (page != null && page.modelToView(offset, out)) {
            out.setLocation(out.x + page.x, out.y + page.y);
        }
        return out;
    }

    public Highlight getHighlight() {
        return highlight;
    }

    /** The kind of text in edit: 0, the main text (2 would be a text box). */
    public byte getEditType() {
        return 0;
    }

    /** The text box in edit, none while the main text is. */
    public TextBox getTextBox() {
        return null;
    }

    /** The kind of root that shows the document: 2, the pages of page view. */
    public int getCurrentRootType() {
        return 2;
    }

    /** Takes the engine's news: 20 asks for the pages to be drawn anew, 536870922 for the toolbar. */
    @Override
    public void actionEvent(int type, Object value) {
        ExecuteTask frame = mainControl.frame;
        if (type == 20) {
            // Only the page views attached as children of the list at this moment are invalidated;
            // after that, the frame, if there is one, is refreshed.
            for (int i = 0; i < printWord.pageListView.getChildCount(); i++) {
                printWord.pageListView.getChildAt(i).invalidate();
            }
            if (frame != null) {
                frame.refresh();
            }
        } else if (type == 536870922 && frame != null) {
            frame.updateToolbar();
        }
    }

    @Override
    public void dispose() {
        // The settings are marked closed and any running search is stopped before the highlight
        // and the document are released.
        printWord.appSettings.closed = true;
        finder.cancel();
        highlight.dispose();
        if (document != null) {
            document.dispose();
            // document is set to null, so a second dispose skips it.
            document = null;
        }
        // Once the pages are cleared and the count is zeroed, getWordWidth returns 0 and
        // getFirstPageSize has no page to measure.
        pageRoot.pages.clear();
        pageCounter = 0;
    }
}
