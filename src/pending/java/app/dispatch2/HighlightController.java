package app.dispatch2;

import app.handlers.PostedTask;
import app.layout.ViewNode;
import app.settings.DispatchRunnable;
import app.settings.DispatchingRunnable;
import app.tasks2.TaskRunnable;
import app.tasks2.TaskRunner;
import app.render.TextLeafNode;
import app.params.TextElement;

import android.os.Handler;
import android.os.Looper;

import com.google.android.spw.java.awt.Rectangle;
import com.google.android.spw.system.h_2;
import com.google.android.spw.wp.control.Word;

import java.util.concurrent.atomic.AtomicBoolean;

/* 搜索 */
public final class HighlightController implements h_2 {
    public final Word word;
    public final Rectangle bounds;

    public TextElement currentPage;
    public String pageText;

    public final AtomicBoolean cancelled = new AtomicBoolean(false);
    public String searchText;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public int pageIndex;
    public boolean pageChanged;

    public HighlightController(Word paramWord) {
        this.word = paramWord;
        this.bounds = new Rectangle();
    }

    @Override
    public final void a() {
        this.searchText = null;
        word.k(true);
    }

    @Override
    public final boolean b() {
        if (searchText == null) return false;
        try {
            var result = word.getHighlight().first();
            mainHandler.post(new DispatchingRunnable(this, 3));
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }
        return false;
    }

    @Override
    public final boolean c(String text) {
        if (text == null || text.isEmpty()) return false;
        try {
            word.getHighlight().o();
            pageChanged = false;
            searchText = text;
            var perZoomOffset = word.getZoom();
            var currentOffset = word.r((int) (word.getScrollX() / perZoomOffset), (int) (word.getScrollY() / perZoomOffset));
            var document = word.getDocument();
            if (document == null) return false;
            currentPage = document.getElement(0);
            cancelled.set(false);
            while (currentPage != null) {
                if (cancelled.get()) return false;
                var isAfterCurrentOffset = currentPage.getStartOffset() >= currentOffset && currentPage.getEndOffset() > currentOffset && !word.getHighlight().s();
                int position = (pageText = currentPage.getText()).indexOf(text);
                if (position >= 0) {
                    long startOffset = currentPage.getStartOffset() + position, realEndOffset_exclude = startOffset + text.length();
                    word.getHighlight().i(startOffset, realEndOffset_exclude, isAfterCurrentOffset);
                }
                while (position >= 0) {
                    if (cancelled.get()) return false;
                    position = pageText.indexOf(text, position + text.length());
                    if (position >= 0) {
                        long startOffset = currentPage.getStartOffset() + position, realEndOffset_exclude = startOffset + text.length();
                        word.getHighlight().u(startOffset, realEndOffset_exclude);
                    }
                }
                currentPage = document.getElement(currentPage.getEndOffset());
            }
            word.getHighlight().n();
            pageText = null;
            if (word.getHighlight().b()) {
                if (!word.getHighlight().s()) {
                    word.getHighlight().next();
                }
                mainHandler.post(new TaskRunner(this, 4));
            }
            return word.getHighlight().b();
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }
        return false;
    }

    @Override
    public final boolean d() {
        if (searchText == null) return false;
        try {
            var result = word.getHighlight().next();
            mainHandler.post(new DispatchRunnable(this, 3));
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }
        return false;
    }

    public final void scrollToOffset(long paramLong) {
        try {
            if (word.n.a) return;
            var type = word.getCurrentRootType();
            var rect = bounds;
            // print layout: move to the page holding the offset
            if (type == 2) {
                var rt = word.u;
                if (rt != null) {
                    ViewNode node;
                    // walk up from the view at the offset to its page view (type 4)
                    for (node = rt.layoutTree.findViewAt(paramLong); node != null && node.getType() != 4; node = node.getParentView()) {
                    }
                    if (node != null) {
                        pageIndex = ((TextLeafNode) node).pageNumber - 1;
                        if (pageIndex != word.getCurrentPageNumber() - 1) {
                            word.m(pageIndex, -1);
                            pageChanged = true;
                            return;
                        }
                        rect.setBounds(0, 0, 0, 0);
                        word.f(paramLong, rect);
                        rect.x -= node.getX();
                        rect.y -= node.getY();
                        if (!word.getPrintWord().getListView().w(rect.x, rect.y)) {
                            word.getPrintWord().getListView().L(rect.x, rect.y);
                            return;
                        }
                        word.getPrintWord().m(word.getPrintWord().getListView().getCurrentPageView(), null);
                    }
                }
                word.postInvalidate();
                return;
            }
            rect.setBounds(0, 0, 0, 0);
            word.f(paramLong, rect);
            {
                Rectangle areaRect = word.getVisibleRect();
                float f = word.getZoom();
                int renderX = (int) (rect.x * f), renderY = (int) (rect.y * f);
                if (!areaRect.contains(renderX, renderY)) {
                    if (areaRect.width + renderX > word.getWordWidth() * f) {
                        renderX = (int) (word.getWordWidth() * f) - areaRect.width;
                    }
                    if (areaRect.height + renderY > word.getWordHeight() * f) {
                        renderY = (int) (word.getWordHeight() * f) - areaRect.height;
                    }
                    word.scrollTo(renderX, renderY);
                } else {
                    word.postInvalidate();
                }
            }
            rect.setBounds(0, 0, 0, 0);
            word.f(paramLong, rect);
            {
                Rectangle areaRect = word.getVisibleRect();
                float f = word.getZoom();
                int renderX = (int) (rect.x * f), renderY = (int) (rect.y * f);
                if (!areaRect.contains(renderX, renderY)) {
                    if (areaRect.width + renderX > word.getWordWidth() * f) {
                        renderX = (int) (word.getWordWidth() * f) - areaRect.width;
                    }
                    if (areaRect.height + renderY > word.getWordHeight() * f) {
                        renderY = (int) (word.getWordHeight() * f) - areaRect.height;
                    }
                    word.scrollTo(renderX, renderY);
                } else {
                    word.postInvalidate();
                }
            }
            word.getControl().e(20, null);
            if (word.getCurrentRootType() != 2)
                word.getControl().e(536870922, null);
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }
    }

    @Override
    public final void f() {
        cancelled.set(true);
    }

    @Override
    public final boolean g() {
        if (searchText == null) return false;
        try {
            var result = word.getHighlight().w();
            mainHandler.post(new TaskRunnable(this, 3));
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }
        return false;
    }

    @Override
    public final void dispose() {

    }

    @Override
    public final int getPageIndex() {
        return pageIndex;
    }

    @Override
    public final boolean h() {
        if (searchText == null) return false;
        try {
            var result = word.getHighlight().last();
            mainHandler.post(new PostedTask(this, 1));
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }
        return false;
    }
}
