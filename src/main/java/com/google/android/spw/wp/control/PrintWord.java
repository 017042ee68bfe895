package com.google.android.spw.wp.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import app.dispatch2.ScrollPageTask;
import app.render.TextLeafNode;
import app.render.ViewerControl;

import com.google.android.spw.system.beans.pagelist.APageListItem;
import com.google.android.spw.system.beans.pagelist.APageListView;

/**
 * The page view of a word document: the page list of its laid-out pages, moving to a page or an
 * offset, and the search hit painted on the pages.
 */
public class PrintWord extends FrameLayout {
    /** Tries of a scroll to a page before it gives up, while the list is not laid out. */
    public static final int MAX_SCROLL_TRIES = 10;
    public static int staticFlags;
    public static int viewFlag;

    public final Word word;
    public final APageListView pageListView;
    public final ViewerControl viewerControl;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean debugLogging;
    public boolean debug;
    /** The zoom of the last frame of a zoom animation, or -1 before its first. */
    public float lastAnimatedZoom = -1.0f;
    private final Paint hitPaint = new Paint();

    public PrintWord(Context context, Word word) {
        super(context);
        this.word = word;
        this.viewerControl = new ViewerControl(word);
        hitPaint.setColor(0x6633B5E5);
        pageListView = new APageListView(context);
        pageListView.setAdapter(new PageAdapter());
        addView(pageListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public APageListView getListView() {
        return pageListView;
    }

    public boolean isActive() {
        return !word.mainControl.disposed && word.document != null;
    }

    public boolean isContentReady() {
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
        long from = Math.max(0, Math.min(start, length));
        return new long[] {from, Math.max(from, Math.min(end, length))};
    }

    /** The laid-out page on the screen. */
    public TextLeafNode getCurrentPageView() {
        return word.pageRoot.getPage(pageListView.getCurrentIndex());
    }

    /** Lays the document out again and shows the pages anew. */
    public void refreshDocument() {
        word.layoutPages();
        pageListView.refreshPages();
    }

    /** The pages of the document, each drawn from its layout with the search hit on it. */
    private class PageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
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
            return new APageListItem(getContext(), pageListView, position, page.width, page.height) {
                @Override
                protected void onDraw(Canvas canvas) {
                    float zoom = pageListView.getZoom();
                    page.draw(canvas, 0, 0, zoom);
                    if (word.hitStart >= 0) {
                        page.drawRange(canvas, 0, 0, zoom, word.hitStart, word.hitEnd, hitPaint);
                    }
                }
            };
        }
    }
}
