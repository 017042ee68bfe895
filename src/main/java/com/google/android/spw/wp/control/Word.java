package com.google.android.spw.wp.control;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import app.params.Document2;
import app.render.PageRoot;
import app.render.TextLeafNode;

import com.google.android.spw.java.awt.Rectangle;
import com.google.android.spw.system.ScrollHandle;
import com.google.android.spw.system.TextFinder;
import com.google.android.spw.system.f_2;

import java.util.Locale;

/**
 * The control and view of an open word document: it lays the document out into pages, shows them
 * in page view (PrintWord), and finds text in them, moving between the hits.
 */
public class Word extends FrameLayout implements f_2, TextFinder {
    public final ScrollHandle mainControl;
    public Document2 document;
    public final PageRoot pageRoot = new PageRoot();
    public int pageCounter;
    public boolean layouting;
    private PrintWord printWord;
    private String searchText;
    /** The current hit of the search, or -1. */
    public long hitStart = -1;
    public long hitEnd = -1;

    public Word(Context context, ScrollHandle mainControl, Document2 document) {
        super(context);
        this.mainControl = mainControl;
        this.document = document;
        if (mainControl.editControl != null) {
            mainControl.editControl.setDocument(document);
        }
        layoutPages();
        printWord = new PrintWord(context, this);
        addView(printWord, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Lays the document out into pages again, after it was read or edited. */
    public void layoutPages() {
        layouting = true;
        try {
            pageRoot.layout(document);
            pageCounter = pageRoot.getPageCount();
        } finally {
            layouting = false;
        }
    }

    public Document2 getDocument() {
        return document;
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
        return this;
    }

    /** The number of the page on the screen, from 1. */
    public int getCurrentPageNumber() {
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
        for (TextLeafNode page : pageRoot.pages) {
            width = Math.max(width, page.width);
        }
        return width;
    }

    public int getWordHeight() {
        TextLeafNode last = pageRoot.getPage(pageCounter - 1);
        return last != null ? last.y + last.height : 0;
    }

    public Rect getVisibleRect() {
        Rect rect = new Rect();
        getLocalVisibleRect(rect);
        return rect;
    }

    /** Fills out with the box of the character at the offset, in the document's pages at zoom 1. */
    public Rectangle modelToView(long offset, Rectangle out) {
        int index = pageRoot.getPageIndex(offset);
        TextLeafNode page = pageRoot.getPage(index);
        if (page != null && page.modelToView(offset, out)) {
            out.setLocation(out.x + page.x, out.y + page.y);
        }
        return out;
    }

    // The finder: hits are found in the whole text, case aside.

    @Override
    public boolean find(String text) {
        searchText = text;
        hitStart = -1;
        hitEnd = -1;
        return findFrom(0, true);
    }

    @Override
    public boolean findForward() {
        return searchText != null && findFrom(hitStart + 1, true);
    }

    @Override
    public boolean findBackward() {
        return searchText != null && hitStart > 0 && findFrom(hitStart - 1, false);
    }

    private boolean findFrom(long from, boolean forward) {
        if (searchText == null || searchText.isEmpty()) {
            return false;
        }
        String all = document.getText(0, document.getLength()).toLowerCase(Locale.ROOT);
        String needle = searchText.toLowerCase(Locale.ROOT);
        int index = forward ? all.indexOf(needle, (int) Math.max(0, from))
                : all.lastIndexOf(needle, (int) from);
        if (index < 0) {
            return false;
        }
        hitStart = index;
        hitEnd = index + needle.length();
        int page = pageRoot.getPageIndex(hitStart);
        if (!printWord.isPageVisible(page)) {
            printWord.goToPage(page);
        }
        repaintPages();
        return true;
    }

    private void repaintPages() {
        for (int i = 0; i < printWord.pageListView.getChildCount(); i++) {
            printWord.pageListView.getChildAt(i).invalidate();
        }
    }

    @Override
    public void clearSearch() {
        searchText = null;
        hitStart = -1;
        hitEnd = -1;
        repaintPages();
    }

    @Override
    public boolean isMatchCase() {
        return false;
    }

    @Override
    public boolean isWholeWord() {
        return false;
    }

    /** The page of the current hit, or -1. */
    @Override
    public int getPageIndex() {
        return hitStart >= 0 ? pageRoot.getPageIndex(hitStart) : -1;
    }

    @Override
    public void cancel() {
    }

    @Override
    public void dispose() {
        searchText = null;
        if (document != null) {
            document.dispose();
            document = null;
        }
        pageRoot.pages.clear();
        pageCounter = 0;
    }
}
