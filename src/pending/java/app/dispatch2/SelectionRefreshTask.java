package app.dispatch2;

import android.graphics.Rect;

import com.google.android.spw.java.awt.Rectangle;
import com.google.android.spw.system.beans.pagelist.APageListItem;
import com.google.android.spw.system.beans.pagelist.APageListView;
import com.google.android.spw.wp.control.PrintWord;
import com.google.android.spw.wp.control.Word;

import app.params.Document2;
import app.selection.Highlight;
import app.text.FontManager;
import app.edit.ScrollTracker;
import dispatch.TaskDispatcher;
import pagerender.PageRenderer;

public final class SelectionRefreshTask implements Runnable {

    public final PrintWord printWord;

    public final Highlight range;

    public final boolean refresh;

    public final boolean keepPosition;

    public SelectionRefreshTask(PrintWord printWord, Highlight range, boolean refresh, boolean keepPosition) {
        this.printWord = printWord;
        this.range = range;
        this.refresh = refresh;
        this.keepPosition = keepPosition;
    }

    @Override
    public final void run() {
        int viewFlag = PrintWord.viewFlag;
        if (!printWord.isActive()) {
            return;
        }
        long start = range.getSelectStart();
        long end = range.getSelectEnd();
        AppSettings settings = printWord.appSettings;

        if (start == end) {
            printWord.clearSelection(true);
        } else {
            Word word = (Word) printWord.viewerControl.getControl().getView();
            long effectiveEnd = end;
            if (word != null && effectiveEnd > start) {
                Document2 doc = word.getDocument();
                if (doc != null) {
                    // Step back over trailing break and zero-width characters, at most 64 of them.
                    long pos = effectiveEnd - 1L;
                    int steps = 0;
                    while (pos >= start && steps < 64) {
                        String s = doc.getText(pos, pos + 1L);
                        if (s == null || s.length() == 0) {
                            break;
                        }
                        char c = s.charAt(0);
                        if (c == '\n' || c == '\r' || c == '\f' || c == '\u000b' || c == '\u2028' || c == '\u2029' || c == '\u200b') {
                            pos--;
                            steps++;
                            continue;
                        }
                        break;
                    }
                    effectiveEnd = pos + 1L;
                    if (effectiveEnd < start) {
                        effectiveEnd = start;
                    }
                    if (effectiveEnd > end) {
                        effectiveEnd = end;
                    }
                }
            }

            int startPageIndex = printWord.getPageIndexForOffset(start);
            int endPageIndex = printWord.getPageIndexForOffset(effectiveEnd);
            final APageListView listView = printWord.pageListView;

            if (startPageIndex >= 0 && endPageIndex >= 0) {
                APageListItem startItem = listView.getListItem(startPageIndex);
                APageListItem endItem = listView.getListItem(endPageIndex);
                boolean useStart = startItem != null && startItem.getPageIndex() == startPageIndex;
                boolean useEnd = endItem != null && endItem.getPageIndex() == endPageIndex;
                if (printWord.debugLogging) {
                    if (startItem != null && !useStart) {
                        int _startIndex = startItem.getPageIndex();
                    }
                    if (endItem != null && !useEnd) {
                        int _endIndex = endItem.getPageIndex();
                    }
                }
                if (useStart) {
                    printWord.startPageItem = startItem;
                }
                if (useEnd) {
                    printWord.endPageItem = endItem;
                }
            }

            if (printWord.debugLogging) {
                if (printWord.startPageItem != null) {
                    int _startIndex = printWord.startPageItem.getPageIndex();
                }
                if (printWord.endPageItem != null) {
                    int _endIndex = printWord.endPageItem.getPageIndex();
                }
            }

            if (printWord.startPageItem == null || printWord.endPageItem == null) {
                listView.showSelectionHandles(null, null, printWord.handleWidth, printWord.handleHeight, false, false);
                if (refresh && settings != null) {
                    settings.panel.toolbar.refresh();
                }
                return;
            }

            int currentStartIndex = printWord.getPageIndexForOffset(start);
            int currentEndIndex = printWord.getPageIndexForOffset(effectiveEnd);
            boolean startVisible = printWord.startPageItem.getPageIndex() == currentStartIndex;
            boolean endVisible = printWord.endPageItem.getPageIndex() == currentEndIndex;
            if (!startVisible && !endVisible) {
                if (printWord.debugLogging) {
                    int _s1 = printWord.startPageItem.getPageIndex();
                    int _s2 = printWord.endPageItem.getPageIndex();
                }
                listView.showSelectionHandles(null, null, printWord.handleWidth, printWord.handleHeight, false, false);
                if (refresh && settings != null) {
                    settings.panel.toolbar.refresh();
                }
                return;
            }
            if (!endVisible && startVisible && printWord.debugLogging) {
                int _e = printWord.endPageItem.getPageIndex();
            }
            if (!startVisible && endVisible && printWord.debugLogging) {
                int _s = printWord.startPageItem.getPageIndex();
            }

            Rect startRect = range.getStartRect();
            Rect endRect = range.getEndRect();
            if (printWord.debugLogging) {
                float _z = listView.getZoom();
            }

            boolean startHandleShow = false;
            boolean endHandleShow = false;
            Rectangle startP = printWord.startHandlePoint;
            if (startVisible && startRect != null) {
                printWord.computeHandlePosition(startP, startRect.left, startRect.top, startRect.bottom - startRect.top, printWord.startPageItem);
                if (listView.getWidth() > 0 && listView.getHeight() > 0) {
                    boolean inView = startP.x >= 0 && startP.x <= listView.getWidth() && startP.y >= 0 && startP.y <= listView.getHeight();
                    if (keepPosition) {
                        startHandleShow = range.canShowStartHandle() && inView;
                    } else {
                        int viewWidth = listView.getWidth();
                        int viewHeight = listView.getHeight();
                        boolean nearButVisible = startP.y >= -viewHeight * 2 && startP.y <= viewHeight * 3 && startP.x >= -viewWidth * 2 && startP.x <= viewWidth * 3 && range.canShowStartHandle() && inView;
                        startHandleShow = nearButVisible;
                    }
                } else {
                    startHandleShow = range.canShowStartHandle();
                }
                if (printWord.debugLogging) {
                    int _sx = startP.x;
                }
            } else {
                startP.setLocation(0, 0);
            }

            Rectangle endP = printWord.endHandlePoint;
            if (endVisible && endRect != null) {
                printWord.computeHandlePosition(endP, endRect.right, endRect.bottom, endRect.bottom - endRect.top, printWord.endPageItem);
                if (listView.getWidth() > 0 && listView.getHeight() > 0) {
                    boolean inView = endP.x >= 0 && endP.x <= listView.getWidth() && endP.y >= 0 && endP.y <= listView.getHeight();
                    if (keepPosition) {
                        endHandleShow = range.canShowEndHandle() && inView;
                    } else {
                        int viewWidth = listView.getWidth();
                        int viewHeight = listView.getHeight();
                        boolean nearButVisible = endP.y >= -viewHeight * 2 && endP.y <= viewHeight * 3 && endP.x >= -viewWidth * 2 && endP.x <= viewWidth * 3 && range.canShowEndHandle() && inView;
                        endHandleShow = nearButVisible;
                    }
                } else {
                    endHandleShow = range.canShowEndHandle();
                }
                if (printWord.debugLogging) {
                    int _ex = endP.x;
                }
            } else {
                endP.setLocation(0, 0);
            }

            if (startHandleShow || endHandleShow) {
                if (printWord.debugLogging) {
                    int _sx = startP.x;
                    int _ex = endP.x;
                    int _vw = listView.getWidth();
                    int _vh = listView.getHeight();
                }
                ScrollTracker.getInstance().updateOffset(-1L, false);
                boolean selChanged = false;
                listView.showSelectionHandles(printWord.startHandlePoint, printWord.endHandlePoint, printWord.handleWidth, printWord.handleHeight, startHandleShow, endHandleShow);
                boolean horizontal = PageRenderer.horizontal;
                int size = printWord.handleSize;
                if (horizontal) {
                    int sx = startP.x;
                    int sy = startP.y;
                    printWord.startHandleBounds.set(sx - size, sy - size, sx + size / 2, sy);
                } else {
                    int sx = startP.x;
                    int syBottom = startP.y + startP.height;
                    printWord.startHandleBounds.set(sx - size, syBottom, sx + size / 2, syBottom + size);
                }
                int ex = endP.x;
                int ey = endP.y;
                printWord.endHandleBounds.set(ex - size / 2, ey, ex + size, ey + size);
                if (keepPosition) {
                    if (printWord.selectionStart != start || printWord.selectionEnd != end) {
                        printWord.selectionStart = start;
                        printWord.selectionEnd = end;
                        FontManager.getInstance().resetStyleFlags();
                        selChanged = true;
                    }
                    if (refresh) {
                        boolean hasAnchor = listView.hasAnchor();
                        TaskDispatcher.getInstance().execute(new CopySelectionTask(printWord, range, hasAnchor, selChanged));
                    }
                }
            } else {
                listView.showSelectionHandles(null, null, printWord.handleWidth, printWord.handleHeight, false, false);
            }
        }

        if (refresh && settings != null) {
            settings.panel.toolbar.refresh();
        }
    }
}
