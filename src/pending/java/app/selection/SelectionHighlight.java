/*
 * Paints text selection highlights and tracks the rectangles for the start and end handles. It
 * runs in two modes chosen by isHostReady in most methods: with a ready host it keeps a list of
 * TextRange objects plus an index naming the current one, and navigation, getters and setters act
 * on that entry; otherwise it keeps one start/end pair in plain fields. draw is called with a
 * layout and the offset span it shows; in list mode it paints each overlapping range, and in
 * single mode it paints per-node segments and records startRect and endRect. reset clears
 * everything, clearRects only the handle geometry.
 */
package app.selection;

import text.TextBox;
import text.TextStyle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.core2.CrashLogger;
import app.core2.ThemeResources;
import app.params.Document2;
import app.render.StyledTextRun;
import render.TextLayout;

import app.logging.AdConfigReset;

import com.google.android.spw.java.awt.Rectangle;

import node.ElementNode;
import node.LayoutNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

public final class SelectionHighlight implements Highlight {
    /**
     * Source of the document, edit type and offset geometry; set to null by dispose, after which
     * isHostReady is false and calls that check it fall back to the single-range fields.
     */
    public HighlightHost host;
    /**
     * Single selection bounds, read and written only while the host is missing or not ready;
     * hasSelection treats start equal to end as no selection.
     */
    public long start = 0;
    public long end = 0;
    /**
     * Selection start and end in effect when startRect and endRect were last placed; a mismatch in
     * draw makes the handle rect be replaced outright instead of compared.
     */
    public long cachedStart = 0;
    public long cachedEnd = 0;
    /**
     * Segment end offsets of the nodes that produced the current start and end handle rects, used
     * as tie-breakers when a later segment competes for the same handle.
     */
    public long startRectEnd = 0;
    public long endRectEnd = 0;

    /**
     * Handle rectangles in canvas pixels, filled only by the single-range branch of draw and set
     * back to null by reset, clearRects and dispose.
     */
    public Rect startRect;
    public Rect endRect;
    public Paint paint;

    /**
     * Ranges stay in insertion order until sortRanges; index is -1 when no range is current, and
     * only setRange, reset, the navigation methods and addRange with makeCurrent move it, so
     * sorting can leave it pointing at a different range.
     */
    public final ArrayList<TextRange> ranges = new ArrayList<>();
    public int index = -1;
    public boolean visible = true;
    /**
     * Set by draw when a drawn line reaches the selection start or end; cleared only by reset,
     * clearRects and dispose, so it stays true across later lines.
     */
    public boolean startVisible;
    public boolean endVisible;

    /**
     * The paint starts with the divider color; list-mode drawing switches it per range and
     * single-mode drawing sets it back to the divider color.
     */
    public SelectionHighlight(HighlightHost host) {
        this.host = host;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setColor(ThemeResources.colorDivider);
    }

    /**
     * Decides the mode for most methods: true selects the range list, false the start/end fields.
     */
    public boolean isHostReady() {
        return host != null && host.isReady();
    }

    /**
     * In list mode any stored range counts, even one whose start equals its end; in single mode
     * start 5 and end 5 gives false.
     */
    public boolean hasSelection() {
        return isHostReady() ? !ranges.isEmpty() : start != end;
    }

    /**
     * In list mode this edits only the current range and does nothing when index is -1 or past the
     * list; the single-range field is not touched.
     */
    public void setStart(long v) {
        if (isHostReady()) {
            if (index >= 0 && index < ranges.size()) {
                ranges.get(index).setStart(v);
            }
        } else {
            this.start = v;
        }
    }

    public void setVisible(boolean v) {
        this.visible = v;
    }

    /**
     * Drops host, paint and the handle geometry; ranges, index, start and end are kept, and with
     * host null later calls that check readiness use the single-range fields.
     */
    public void dispose() {
        this.host = null;
        this.paint = null;
        this.startRect = null;
        this.cachedStart = 0L;
        this.cachedEnd = 0L;
        this.startRectEnd = 0L;
        this.endRectEnd = 0L;
        this.endRect = null;
        this.startVisible = false;
        this.endVisible = false;
    }

    public void setSelectionMode(int mode) {}

    public boolean isStartVisible() {
        return startVisible;
    }

    /**
     * On an empty list returns false and leaves index unchanged.
     */
    public boolean first() {
        if (ranges.isEmpty()) {
            return false;
        }
        index = 0;
        return true;
    }

    public int getLayer() {
        return 0;
    }

    /**
     * List mode returns the document text of the current range only; single mode returns
     * start..end. An empty string comes back when there is no selection, no valid current index,
     * or, in single mode, no document.
     */
    public String getSelectText() {
        if (hasSelection()) {
            if (isHostReady()) {
                if (index >= 0 && index < ranges.size()) {
                    TextRange tr = ranges.get(index);
                    Document2 doc = host.getDocument();
                    return doc.getText(tr.getStart(), tr.getEnd());
                }
            } else {
                Document2 doc = host.getDocument();
                if (doc != null) {
                    String txt = doc.getText(start, end);
                    AdConfigReset cl = CrashLogger.sink;
                    return txt;
                }
            }
        }
        return "";
    }

    /**
     * In list mode with no valid current range this returns 0 rather than the single-range field.
     */
    public long getStart() {
        if (isHostReady()) {
            if (index >= 0 && index < ranges.size()) {
                return ranges.get(index).getStart();
            }
            return 0;
        }
        return start;
    }

    /**
     * Appends without sorting, merging or checking for duplicates, in either mode. With
     * makeCurrent, index is set to the old size, which is the position of the new entry: with two
     * ranges stored, index becomes 2.
     */
    public void addRange(long start, long end, boolean makeCurrent) {
        if (makeCurrent) {
            index = ranges.size();
        }
        ranges.add(new TextRange(start, end));
    }

    public boolean isEndVisible() {
        return endVisible;
    }

    /**
     * Mirrors getStart: the current range's end in list mode, 0 if none is current, otherwise the
     * end field.
     */
    public long getEnd() {
        if (isHostReady()) {
            if (index >= 0 && index < ranges.size()) {
                return ranges.get(index).getEnd();
            }
            return 0;
        }
        return end;
    }

    public void layoutLine(int a, int b, TextBox tb, long ls, long le) {}

    /**
     * Points index at the final range; on an empty list returns false and leaves index unchanged.
     */
    public boolean last() {
        if (ranges.isEmpty()) {
            return false;
        }
        index = ranges.size() - 1;
        return true;
    }

    /**
     * Replaces the whole list with one range and makes it current, in either mode; the
     * single-range fields are left as they were.
     */
    public void setRange(long start, long end) {
        index = 0;
        ranges.clear();
        ranges.add(new TextRange(start, end));
    }

    /**
     * Order comes from RangeComparator with argument 0; index keeps its number, so the current
     * range may change after sorting.
     */
    public void sortRanges() {
        Collections.sort(ranges, new RangeComparator(0));
    }

    /**
     * Advances only while a further range exists; from index -1 on a non-empty list it moves to 0,
     * and at the last range it returns false.
     */
    public boolean next() {
        if (index + 1 >= ranges.size()) {
            return false;
        }
        index++;
        return true;
    }

    /**
     * Returns everything to the empty state: fields, handle geometry, ranges and index -1.
     * clearRects does the geometry part only.
     */
    public void reset() {
        start = 0L;
        end = 0L;
        cachedStart = 0L;
        cachedEnd = 0L;
        startRectEnd = 0L;
        endRectEnd = 0L;
        index = -1;
        endRect = null;
        startVisible = false;
        endVisible = false;
        startRect = null;
        ranges.clear();
    }

    /**
     * Counterpart of setStart with the same rule: list mode edits only a valid current range.
     */
    public void setEnd(long v) {
        if (isHostReady()) {
            if (index >= 0 && index < ranges.size()) {
                ranges.get(index).setEnd(v);
            }
        } else {
            this.end = v;
        }
    }

    public void setStyle(TextStyle s) {}

    public Rect getStartRect() {
        return startRect;
    }

    /**
     * Checks only for -1, not that index is still inside the list.
     */
    public boolean hasCurrent() {
        return index != -1;
    }

    public Rect getEndRect() {
        return endRect;
    }

    /**
     * In list mode the range is appended without becoming current; otherwise it overwrites the
     * single start and end.
     */
    public void setOrAddRange(long start, long end) {
        if (isHostReady()) {
            addRange(start, end, false);
        } else {
            this.start = start;
            this.end = end;
        }
    }

    /**
     * Paints highlight rectangles for the offsets startOffset..endOffset shown by layout at x, y,
     * scaling layout units by zoom. A ready host takes the list branch and returns before the
     * single-range code; otherwise only the single pair is drawn and the handle rects are
     * recorded.
     */
    public void draw(Canvas canvas, TextLayout layout, int x, int y, long startOffset, long endOffset, float zoom) {
        if (isHostReady()) {
            boolean hasSel = hasSelection();
            // Nothing is drawn when hidden by setVisible(false) or when the list is empty.
            if (hasSel && visible) {
                for (int ri = 0; ri < ranges.size(); ri++) {
                    TextRange range = ranges.get(ri);
                    // Ranges that only touch the shown span are skipped: for a span 10..20 a range
                    // 20..25 is skipped because startOffset is not below its end.
                    if (endOffset <= range.getStart() || startOffset >= range.getEnd()) {
                        continue;
                    }

                    long rangeStart = range.getStart();
                    long rangeEnd = range.getEnd();
                    // The current range gets its own color so it stands apart from the others.
                    boolean isCurrentRange = (ri == index);
                    if (isCurrentRange) {
                        paint.setColor(ThemeResources.colorCurrentRange);
                    } else {
                        paint.setColor(ThemeResources.colorRange);
                    }

                    // The clamped start offset carries over to the following ranges
                    startOffset = Math.max(startOffset, rangeStart);
                    long currentOffset = startOffset;

                    // Get node at this offset
                    ElementNode fontNode = layout.nodeAt(currentOffset, 7, false);
                    // When no layout node is found at the offset, the whole call returns and
                    // ranges later in the list are not painted on this line.
                    if (fontNode == null) {
                        return;
                    }

                    // Rectangle of the first highlighted character
                    Rectangle startPtRect = new Rectangle();
                    host.getRectAt(currentOffset, startPtRect);

                    // nodeEnd drives the loop below; effectiveEnd stops painting at whichever
                    // comes first, the range end or the shown span end.
                    long nodeEnd = fontNode.getEnd();
                    long effectiveEnd = Math.min(endOffset, rangeEnd);

                    // Painting starts at the screen x of the first highlighted character and, by
                    // default, spans the whole node width.
                    int currentX = startPtRect.x;
                    int currentWidth = fontNode.getWidth();
                    // When the range begins inside this span the node width is cut by the distance
                    // from the node origin to the start point: with start x 130, origin x 100 and
                    // width 50, 20 remains.
                    if (currentOffset == rangeStart) {
                        // Get origin from layout coordinates
                        Rectangle origin = new Rectangle();
                        origin.setBounds(0, 0, 0, 0);

                        ElementNode currentNode = fontNode;
                        // Sums x and y offsets from the node up through its parents until a node
                        // of type 0 or the top is reached.
                        while (currentNode != null && currentNode.getType() != 0) {
                            origin.x += currentNode.getX();
                            origin.y += currentNode.getY();
                            currentNode = currentNode.getParent();
                        }

                        // Inside a text box the origin is shifted by the text box bounds
                        if (host.getEditType() == 2 && host.getTextBox() != null) {
                            origin.x += host.getTextBox().getBounds().x;
                            origin.y += host.getTextBox().getBounds().y;
                        }

                        // Adjust currentWidth based on origin offset
                        int offsetX = startPtRect.x - origin.x;
                        currentWidth -= offsetX;
                    }

                    // When the layout has a line node but no anchor node, the top is raised by the
                    // line inset scaled by zoom.
                    int currentLineY = y;
                    LayoutNode line = layout.lineNode;
                    if (line != null && layout.anchorNode == null) {
                        currentLineY = (int) (currentLineY - line.inset * zoom);
                    }

                    // Paints one rectangle per node while the node ends inside effectiveEnd,
                    // moving currentX by each node's width. With currentX 100, widths 40 and 60
                    // and zoom 2, the rects span 200..280 and 280..400.
                    while (nodeEnd <= effectiveEnd) {
                        Rectangle endPtRect = new Rectangle();
                        host.getRectAt(currentOffset, endPtRect);

                        // Top and height come from the host rect at currentOffset, and the top is
                        // kept at or below currentLineY.
                        float lineY = Math.max(currentLineY, endPtRect.y * zoom);
                        float left = currentX * zoom;
                        currentX += currentWidth;
                        float right = currentX * zoom;
                        float bottom = lineY + endPtRect.height * zoom;

                        canvas.drawRect(left, lineY, right, bottom, paint);

                        fontNode = fontNode.getNext();
                        if (fontNode == null) {
                            break;
                        }

                        currentWidth = fontNode.getWidth();
                        nodeEnd = fontNode.getEnd();
                    }

                    // Once the span reaches the range end, a last piece runs from currentX to the
                    // x of rangeEnd, drawn only when that point lies to the right.
                    if (endOffset >= rangeEnd) {
                        Rectangle endPtRect = new Rectangle();
                        host.getRectAt(rangeEnd, endPtRect);
                        if (endPtRect.x > currentX) {
                            float lineY = Math.max(currentLineY, endPtRect.y * zoom);
                            canvas.drawRect(
                                    currentX * zoom,
                                    lineY,
                                    endPtRect.x * zoom,
                                    endPtRect.height * zoom + lineY,
                                    paint);
                        }
                    }
                }
            }
            return;
        }
        // Single mode draws only when visible, a selection exists and it overlaps the span; a span
        // ending exactly at start is skipped, one starting exactly at end is not.
        boolean hasSelection = (visible && hasSelection() && endOffset > start && startOffset <= end);
        if (!hasSelection) {
            return;
        }
        paint.setColor(ThemeResources.colorDivider);
        // The start handle counts as visible once a span begins at or before the selection start.
        if (startOffset <= start) {
            startVisible = true;
        }
        // Skip leading line breaks from visible highlight
        long hlStart = start;
        if (end > hlStart && host != null) {
            Document2 doc = host.getDocument();
            if (doc != null) {
                long pos = hlStart;
                int skipCount = 0;
                final int MAX_SKIP = 64;
                while (pos < end && skipCount < MAX_SKIP) {
                    String ch;
                    try {
                        ch = doc.getText(pos, pos + 1);
                    } catch (Throwable ignored) {
                        break;
                    }
                    if (ch == null || ch.length() == 0 || !isLineBreak(ch.charAt(0))) {
                        break;
                    }
                    pos++;
                    skipCount++;
                }
                if (pos < hlStart) {
                    pos = hlStart;
                }
                if (pos < end) {
                    hlStart = pos;
                }
            }
        }
        AdConfigReset cl = CrashLogger.sink;

        // Skip trailing line breaks from visible highlight
        long hlEnd = end;
        if (hlEnd > start && host != null) {
            Document2 doc = host.getDocument();
            if (doc != null) {
                long pos = hlEnd - 1;
                int skipCount = 0;
                final int MAX_SKIP = 64;
                while (pos >= start && skipCount < MAX_SKIP) {
                    String ch = doc.getText(pos, pos + 1);
                    if (ch == null || ch.length() == 0 || !isLineBreak(ch.charAt(0))) {
                        break;
                    }
                    pos--;
                    skipCount++;
                }
                long newEnd = pos + 1;
                if (newEnd >= start) {
                    hlEnd = newEnd;
                }
                if (hlEnd > end) {
                    hlEnd = end;
                }
            }
        }
        AdConfigReset cl2 = CrashLogger.sink;
        // Rectangle height starts at layout.lineHeight and is raised to the host rect height at
        // the first selected offset on this span if that is taller; zoom is applied where it is
        // used.
        int halfLineHeight = layout.lineHeight((byte)1);
        Rectangle offsetRect = new Rectangle();
        host.getRectAt(Math.max(startOffset, start), offsetRect);
        if (offsetRect.height > halfLineHeight) {
            halfLineHeight = offsetRect.height;
        }
        // Find a node cut by a selection edge to get origin coordinates
        Rectangle p = null;
        {
            // Precomputes p, the summed offsets from layout up its parents to the type 0 node, but
            // only if some node is cut by a selection edge; nodes wholly inside are drawn from
            // their own x and width and never need it. If none is cut, p stays null and is built
            // lazily below.
            ElementNode boundNode = layout.firstNode;
            while (boundNode != null) {
                long ns = boundNode.getStart();
                long ne = boundNode.getEnd();
                long segStart = Math.max(ns, startOffset);
                long segEnd = Math.min(ne, endOffset);
                if (segEnd > segStart && segEnd > start && segStart < end) {
                    // A node fully inside the selection needs no origin
                    boolean fullyInside = (segStart >= start && segEnd <= end);
                    if (fullyInside) {
                        boundNode = boundNode.getNext();
                        continue;
                    }
                    p = new Rectangle();
                    p.setBounds(0, 0, 0, 0);
                    ElementNode nd = layout;
                    while (nd != null && nd.getType() != 0) {
                        p.x += nd.getX();
                        p.y += nd.getY();
                        nd = nd.getParent();
                    }
                    break;
                }
                boundNode = boundNode.getNext();
            }
        }

        // Main pass: each node of the line chain gets at most one rectangle for its part of the
        // selection.
        ElementNode node = layout.firstNode;
        while (node != null) {
            long nodeStart = node.getStart();
            long nodeEnd = node.getEnd();
            long segmentStart = Math.max(nodeStart, startOffset);
            long segmentEnd = Math.min(nodeEnd, endOffset);
            // Check for zero-length segments: skip if segmentEnd <= segmentStart
            boolean hasOverlap = segmentEnd > segmentStart
                    && segmentEnd > start
                    && segmentStart < end;
            // The refresh runs only with the logger enabled and only for overlapping styled runs.
            if (CrashLogger.enabled && hasOverlap && node instanceof StyledTextRun) {
                StyledTextRun tr = (StyledTextRun) node;
                tr.refresh();
            }
            if (hasOverlap) {
                // Clamp segment to selection range
                long clampStart = Math.max(segmentStart, start);
                long clampEnd = Math.min(segmentEnd, end);
                float left;
                float right;
                // Top is y unscaled; only the height is scaled by zoom.
                float top = (float) y;
                float bottom = top + (float) halfLineHeight * zoom;
                // Nodes fully inside the selection use their own x and width without any host
                // lookup.
                if (segmentStart >= start && segmentEnd <= end) {
                    left = (float) x + (float) node.getX() * zoom;
                    right = left + (float) node.getWidth() * zoom;
                } else {
                    // Compute origin coordinates lazily
                    if (p == null) {
                        p = new Rectangle();
                        p.setBounds(0, 0, 0, 0);
                        ElementNode nd = layout;
                        while (nd != null && nd.getType() != 0) {
                            p.x += nd.getX();
                            p.y += nd.getY();
                            nd = nd.getParent();
                        }
                        if (CrashLogger.enabled) {
                            p.toString();
                        }
                    }

                    int startX;
                    Rectangle startPt;
                    // An edge at or before the node start takes the node's x; otherwise the host
                    // rect x minus p.x turns the document position into a layout-local x. The end
                    // edge below works the same way with the node's right side.
                    if (clampStart <= nodeStart) {
                        startX = node.getX();
                        startPt = null;
                    } else {
                        Rectangle clPt = new Rectangle();
                        host.getRectAt(clampStart, clPt);
                        startX = clPt.x - p.x;
                        startPt = clPt;
                    }
                    int endX;
                    Rectangle endPt;
                    if (clampEnd >= nodeEnd) {
                        endX = node.getX() + node.getWidth();
                        endPt = null;
                    } else {
                        Rectangle emPt = new Rectangle();
                        host.getRectAt(clampEnd, emPt);
                        endX = emPt.x - p.x;
                        endPt = emPt;
                    }
                    // Debug-only evaluation of the coordinates
                    if (CrashLogger.enabled) {
                        Objects.toString(startPt);
                        Objects.toString(endPt);
                        p.toString();
                    }
                    // Prefer layout-local coordinates when they are valid
                    if (endX > startX && startX >= 0 && endX >= 0) {
                        left = (float) x + (float) startX * zoom;
                        right = left + (float) (endX - startX) * zoom;
                    } else {
                        if (node instanceof StyledTextRun) {
                            StyledTextRun tr = (StyledTextRun) node;
                            float clampStartW = tr.measureWidthTo(clampStart);
                            float clampEndW = tr.measureWidthTo(clampEnd);
                            if (clampStartW >= 0 && clampEndW >= 0 && clampEndW > clampStartW) {
                                float localLeft = node.getX() + clampStartW;
                                left = (float) x + localLeft * zoom;
                                right = left + (clampEndW - clampStartW) * zoom;
                            } else {
                                // Fall back to a width proportional to the character count
                                float nodeW = node.getWidth();
                                float segLen = (float) (nodeEnd - nodeStart);
                                if (segLen > 0 && nodeW > 0) {
                                    // Example: node 10..20 of width 100, clamped to 12..15, zoom
                                    // 1: ratios 0.2 and 0.5, so left is x + nodeX + 20 and the
                                    // width is 30.
                                    float ratStart = (float) (clampStart - nodeStart) / segLen;
                                    float ratEnd = (float) (clampEnd - nodeStart) / segLen;
                                    left = (float) x + ((float) node.getX() + nodeW * ratStart) * zoom;
                                    right = left + nodeW * (ratEnd - ratStart) * zoom;
                                } else {
                                    left = (float) x + (float) node.getX() * zoom;
                                    right = left + (float) node.getWidth() * zoom;
                                }
                            }
                        } else {
                            float nodeW = node.getWidth();
                            float segLen = (float) (nodeEnd - nodeStart);
                            if (segLen > 0 && nodeW > 0) {
                                float ratStart = (float) (clampStart - nodeStart) / segLen;
                                float ratEnd = (float) (clampEnd - nodeStart) / segLen;
                                left = (float) x + ((float) node.getX() + nodeW * ratStart) * zoom;
                                right = left + nodeW * (ratEnd - ratStart) * zoom;
                            } else {
                                left = (float) x + (float) node.getX() * zoom;
                                right = left + (float) node.getWidth() * zoom;
                            }
                        }
                    }
                    // Empty or inverted results get a minimum width of max(1, 5 * zoom), which is
                    // 10 pixels at zoom 2.
                    if (right <= left) {
                        right = left + Math.max(1f, 5f * zoom);
                    }
                }
                canvas.drawRect(left, top, right, bottom, paint);

                // Capture the start rect for the start handle
                if (segmentStart <= start && segmentEnd > start) {
                    if (startRect == null) {
                        this.startRect = new Rect((int)left, (int)top, (int)right, (int)bottom);
                        this.cachedStart = start;
                        this.startRectEnd = segmentEnd;
                    } else if (cachedStart != start) {
                        startRect.set((int)left, (int)top, (int)right, (int)bottom);
                        this.cachedStart = start;
                        this.startRectEnd = segmentEnd;
                    } else {
                        boolean needUpdate = false;
                        int newLeft = (int)left;
                        int newRight = (int)right;
                        int newTop = (int)top;
                        if (startRect.left > newLeft && startRect.top == newTop) {
                            needUpdate = true;
                        } else if (startRect.top > newTop) {
                            needUpdate = true;
                        } else if (startRectEnd >= segmentEnd) {
                            needUpdate = true;
                        }
                        if (needUpdate) {
                            startRect.set(newLeft, newTop, newRight, (int)bottom);
                            startRectEnd = segmentEnd;
                        }
                    }
                    startVisible = true;
                }
                // End handle comes from the segment containing hlEnd, the end with trailing line
                // breaks removed, so it sits at the trimmed end rather than after those breaks.
                if (segmentStart < hlEnd && segmentEnd >= hlEnd) {
                    int endX;
                        // Compute endRect geometry only when we reach the trimmed visible end.
                        if (p == null) {
                            p = new Rectangle();
                            p.setBounds(0,0,0,0);
                            ElementNode ndEnd = layout;
                            while (ndEnd != null && ndEnd.getType() != 0) {
                                p.x += ndEnd.getX();
                                p.y += ndEnd.getY();
                                ndEnd = ndEnd.getParent();
                            }
                        }
                        // At or past the segment end the node's right side is used, else the host
                        // x of hlEnd made local with p.
                        if (hlEnd >= segmentEnd) {
                            endX = node.getX() + node.getWidth();
                        } else {
                            Rectangle ePt = new Rectangle();
                            host.getRectAt(hlEnd, ePt);
                            endX = ePt.x - p.x;
                        }

                        // The handle rect is a thin bar ending at endX, max(1, 2 * zoom) wide: 3
                        // pixels at zoom 1.5.
                        float epRight = (float) x + (float) endX * zoom;
                        float epLeft = epRight - Math.max(1f, 2f * zoom);
                        if (endRect == null) {
                            this.endRect = new Rect((int)epLeft, (int)top, (int)epRight, (int)bottom);
                            // cachedEnd tracks end, not hlEnd, so a change of the untrimmed end
                            // forces a replacement.
                            this.cachedEnd = end;
                            this.endRectEnd = segmentEnd;
                        } else if (cachedEnd != end) {
                            endRect.set((int)epLeft, (int)top, (int)epRight, (int)bottom);
                            this.cachedEnd = end;
                            this.endRectEnd = segmentEnd;
                        } else {
                            // With the same end the rect is replaced if the new one reaches
                            // further right with its bottom not higher, sits lower, or the kept
                            // segment ends at or before this one, so a repeat draw of the same
                            // segment refreshes it.
                            boolean updateEnd = false;
                                int newEpLeft = (int)epLeft;
                                int newEpRight = (int)epRight;
                                int newEpTop = (int)top;
                                int newEpBottom = (int)bottom;
                            if (endRect.right < newEpRight && endRect.bottom <= newEpBottom) {
                                updateEnd = true;
                            } else if (endRect.bottom < newEpBottom) {
                                updateEnd = true;
                            } else if (endRectEnd <= segmentEnd) {
                                updateEnd = true;
                            }
                            if (updateEnd) {
                                endRect.set(newEpLeft, newEpTop, newEpRight, (int)bottom);
                                endRectEnd = segmentEnd;
                            }
                        }
                    endVisible = true;
                    AdConfigReset cl3 = CrashLogger.sink;
                }
            }
            node = node.getNext();
        }
    }

    /**
     * Moves back only from index 1 or more; at 0 or -1 returns false.
     */
    @Override
    public boolean previous() {
        if (index - 1 < 0) {
            return false;
        }
        index--;
        return true;
    }

    /**
     * Forgets handle geometry and visibility but keeps ranges, index and the start/end pair.
     */
    @Override
    public void clearRects() {
        this.startRect = null;
        this.endRect = null;
        this.cachedStart = 0L;
        this.cachedEnd = 0L;
        this.startRectEnd = 0L;
        this.endRectEnd = 0L;
        this.startVisible = false;
        this.endVisible = false;
    }

    /**
     * Treats newline, carriage return, form feed, vertical tab, the line and paragraph separators
     * and the zero-width space as line breaks for the trimming in draw.
     */
    public static boolean isLineBreak(char c) {
        switch (c) {
            case '\n':
            case '\r':
            case (char)0x0C:
            case (char)0x0B:
            case (char)0x2028:
            case (char)0x2029:
            case (char)0x200B:
                return true;
            default:
                return false;
        }
    }

}
