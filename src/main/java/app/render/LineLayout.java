/*
 * Lays out a table-like layer as rows of cells that fit a given height, and can continue on a
 * later call from where an earlier call stopped. layoutLines walks the layer's rows by nextIndex.
 * For each row it builds a row node, then a cell box per column, and fills each cell with
 * paragraph or nested-layer blocks until the cell's text or the height runs out. When a cell is
 * cut, its column index and position go into cache, the row to continue is kept in resumeFrame,
 * and prevLine keeps the last placed row for the next call. Cells with deferred height wait in
 * pendingBoxes until placePending knows the row bottom, adjustVerticalAlign moves cell children
 * within spare height, and reset clears the resume state.
 */
package app.render;

import app.params.Document2;
import app.params.ElementList;
import app.params.ParamReader;
import app.params.TextAttributeMap;
import app.params.Paragraph;
import app.params.TextElement;
import app.core2.AppConfig;
import app.core2.CrashLogger;
import app.util4.AdConfigReset;
import app.tile.GroupNode;
import app.tile.ItemList;
import app.tile.Layer;
import style.CharStyle;
import app.layout.LayoutHost;
import app.layout.ElementNode;
import app.layout.LayoutNode;
import app.layout.LayoutConstraints;
import app.layout.LayoutContext;
import style.PositionInfo;
import com.google.android.spw.system.EditControl;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * One instance keeps resume state between calls on the same layer; a nested layer gets an instance
 * of its own.
 */
public final class LineLayout
{
    /**
     * Elapsed time is checked only on every fifth row pass, so the row loop reads the clock at
     * most once per five rows.
     */
    private static final int MAX_LINE_ITERATIONS = 5;
    /**
     * Time budget in milliseconds for the row loop and for each row's cell loop; when it is
     * exceeded the loop stops early and the layout done so far is kept.
     */
    private static final long TIME_LIMIT_MS = 2500L;

    /**
     * Shared style that ParamReader.fillCharStyle overwrites, first for the layer and then for
     * each cell, so after a cell is read its spacing, padding, borders and colours belong to that
     * cell; adjustVerticalAlign also reads its edge value.
     */
    public final CharStyle params;
    /**
     * Maps a column index (Integer) to a CacheIndex holding the cut-off cell and the position to
     * continue from on the next call.
     */
    public final LinkedHashMap cache;
    /**
     * Index of the next row to take from the layer; it is stepped back by one when the previous
     * row must be laid out again.
     */
    public int nextIndex;
    /**
     * Row to lay out first on the next resuming call, set where a row was cut, did not fit or left
     * cached cells.
     */
    public GroupNode resumeFrame;
    public final boolean tracing = CrashLogger.isTraceEnabled();
    /**
     * Last row placed by the previous call; while resuming it tells whether a column's text was
     * already fully shown.
     */
    public ColumnContainer prevLine;
    /**
     * Cells with deferred height, held until the bottom of their row is known.
     */
    public final Vector<Box> pendingBoxes = new Vector<Box>();
    /**
     * Set within a row when a new resume position is cached, which makes that row the resume
     * frame.
     */
    public boolean changed;

    /**
     * With a parent style the copy is marked nested, which later makes layoutLines indent by the
     * layer's left pad instead of aligning within the available width; a null style gives a fresh
     * default.
     */
    public LineLayout(CharStyle charParams)
    {
        if (charParams == null)
        {
            params = new CharStyle();
        }
        else
        {
            params = charParams.clone();
            params.nested = true;
        }
        cache = new LinkedHashMap();
        nextIndex = 0;
        resumeFrame = null;
        if (tracing)
        {
            boolean nested = params.nested;
            cache.size();
        }
        prevLine = null;
    }

    /**
     * Reports whether any child box of the line ends before its element does while having positive
     * width, meaning part of that element's text was left for later; a line with no children gives
     * false.
     */
    public static boolean hasOverhang(ColumnContainer line)
    {
        ElementNode box = line.firstChild;
        while (box != null)
        {
            TextElement elem = box.getElement();
            final boolean checkBorders = box.getEnd() != elem.getEnd();
            if (checkBorders && box.getWidth() > 0)
            {
                return true;
            }
            box = box.getNext();
        }
        return false;
    }

    /**
     * Copies the four border widths and colours from the style onto the box; a null style leaves
     * the box unchanged.
     */
    public static void copyParams(Box box, CharStyle params)
    {
        if (params == null)
        {
            return;
        }
        box.setBorderLeft(params.borderLeft);
        box.setBorderTop(params.borderTop);
        box.setBorderRight(params.borderRight);
        box.setBorderBottom(params.borderBottom);
        box.setBorderLeftColor(params.borderLeftColor);
        box.setBorderTopColor(params.borderTopColor);
        box.setBorderRightColor(params.borderRightColor);
        box.setBorderBottomColor(params.borderBottomColor);
    }

    /**
     * Drops all resume state, so the next layoutLines starts from the first row with no cached
     * cells.
     */
    public final void reset()
    {
        nextIndex = 0;
        resumeFrame = null;
        cache.clear();
        prevLine = null;
    }

    /**
     * Removes every cached column whose cell lies wholly inside the element's start..end range.
     * Keys are gathered first and removed afterwards, because removing inside the keySet loop
     * would make its iterator fail. Example: with element 100..200, a cell 120..180 is evicted
     * while a cell 90..150 stays.
     */
    public final void evictRange(TextElement element)
    {
        Vector<Integer> keysToRemove = new Vector<Integer>();
        for (Object keyObj : cache.keySet())
        {
            Integer key = (Integer) keyObj;
            CacheIndex entry = (CacheIndex) cache.get(key);
            if (entry.getCell().start < element.getStart() || entry.getCell().end > element.getEnd())
            {
                continue;
            }
            keysToRemove.add(key);
        }
        for (Integer key : keysToRemove)
        {
            cache.remove(key);
        }
    }

    /**
     * Moves the cell's children down within spare height, driven by the align attribute of the
     * cell's element; a zero edge in the shared style turns this step off. Example: cell height
     * 100 and children totalling 60 leave 40 spare; align 1 shifts each child by 20, align 2 by
     * 40, and any other value shifts nothing.
     */
    public final void adjustVerticalAlign(Box cell)
    {
        if (params.edge == 0)
        {
            return;
        }
        ElementNode current = cell.firstChild;
        int childrenHeight = 0;
        while (current != null)
        {
            childrenHeight += current.getSize((byte) 1);
            current = current.getNext();
        }
        // No children, or only zero-height children, leave nothing to align.
        if (childrenHeight <= 0)
        {
            return;
        }
        int boxHeight = cell.getSize((byte) 1);
        // A deferred or height-ignored cell only grows to fit its children and is never shifted.
        if ((cell.hasDeferredHeight() || cell.isHeightIgnored()) && (boxHeight < childrenHeight))
        {
            cell.height = childrenHeight;
            boxHeight = childrenHeight;
        }
        if (cell.hasDeferredHeight() || cell.isHeightIgnored())
        {
            return;
        }
        int diff = boxHeight - childrenHeight;
        if (diff <= 0)
        {
            return;
        }
        // A missing attribute reads as Integer.MIN_VALUE and is treated as 0, which shifts
        // nothing.
        int align = ((TextAttributeMap) cell.element.getAttribute()).getInt((short) 12304, true);
        if (align == Integer.MIN_VALUE)
        {
            align = 0;
        }
        if (align != 1 && align != 2)
        {
            return;
        }
        int offset = (align == 1) ? diff / 2 : diff;
        current = cell.firstChild;
        while (current != null)
        {
            current.setY(current.getY() + offset);
            current = current.getNext();
        }
    }

    /**
     * Resizes the pending deferred-height cells. With lastRow set, each cell is stretched to
     * the node's bottom and the list is emptied. Otherwise all cells are aligned to the tallest
     * bottom among the node and the pending cells.
     */
    public final void placePending(ColumnContainer node, GroupNode group, boolean lastRow)
    {
        // Nothing to resolve before the first row has been placed.
        if (node == null)
        {
            return;
        }
        int nodeBottom = node.y + node.getSize((byte) 1);
        // Final pass: each pending cell is stretched to the last row's bottom, measured from its
        // owner's y. Cells without an owner are skipped but are still dropped from the list.
        if (lastRow)
        {
            for (Box cell : pendingBoxes)
            {
                LayoutNode item = cell.owner;
                if (item == null)
                {
                    continue;
                }
                cell.height = nodeBottom - item.y;
                adjustVerticalAlign(cell);
            }
            pendingBoxes.clear();
            return;
        }
        Box cell;
        // First pass lowers nodeBottom to the deepest bottom reached by any pending cell. Example:
        // a node at y 0 with height 30 and a cell owned at y 0 with height 50 give nodeBottom 50.
        Iterator iter = pendingBoxes.iterator();
        while (iter.hasNext())
        {
            cell = (Box) iter.next();
            LayoutNode item = cell.owner;
            nodeBottom = Math.max(nodeBottom, item.y + cell.getSize((byte) 1));
        }
        Vector<Box> remaining = new Vector<Box>();
        iter = pendingBoxes.iterator();
        while (iter.hasNext())
        {
            cell = (Box) iter.next();
            // group is the row about to be laid out, and the cell's column index picks its element
            // there.
            TextElement cellElement = group.itemAt(cell.getIndex());
            if (cellElement == null)
            {
                continue;
            }
            // Cells whose element has attribute 12303 equal to 1 and 12302 not equal to 1 stay in
            // pendingBoxes for a later row, as do cells with no element.
            if ((((TextAttributeMap) cellElement.getAttribute()).getInt((short) 12303, true) == 1) && (((TextAttributeMap) cellElement.getAttribute()).getInt((short) 12302, true) != 1))
            {
                continue;
            }
            final int boxHeight = cell.getSize((byte) 1);
            // A cell ending above the bottom is stretched down to it. Otherwise this cell is what
            // reaches the bottom, so the node grows to it and each non-ignored child is stretched
            // and realigned; in the example above the node height becomes 50.
            if (boxHeight + cell.owner.y < nodeBottom)
            {
                cell.height = nodeBottom - cell.owner.y;
                adjustVerticalAlign(cell);
            }
            else
            {
                node.height = nodeBottom - node.y;
                Box sibling = (Box) node.firstChild;
                while (sibling != null)
                {
                    if (!sibling.isHeightIgnored())
                    {
                        int newHeight = nodeBottom - sibling.owner.y;
                        if (sibling.height != newHeight)
                        {
                            sibling.height = newHeight;
                            adjustVerticalAlign(sibling);
                        }
                    }
                    sibling = (Box) sibling.next;
                }
            }
            remaining.add(cell);
        }
        // Cells handled in this pass are clipped to the node's bottom when they pass it, and then
        // leave the pending list; removal happens here so it does not disturb the iteration above.
        iter = remaining.iterator();
        while (iter.hasNext())
        {
            cell = (Box) iter.next();
            LayoutNode item = cell.owner;
            if ((item.y + cell.getSize((byte) 1)) > (node.y + node.getSize((byte) 1)))
            {
                cell.height = (node.y + node.getSize((byte) 1)) - cell.y;
            }
            pendingBoxes.remove(cell);
        }
    }

    /**
     * Lays out the rows of the layer held by tableNode, starting from pos, within availableWidth
     * by availableHeight; resuming asks to continue from resumeFrame and the cached cells. Returns
     * the last row's result: 1 when it was cut or did not fit, 0 when it was placed whole. On
     * return tableNode's end, width and height are set and prevLine holds the last placed row.
     */
    public final int layoutLines(EditControl control, Document2 document, LayoutHost context, LayoutContext currentGroup, LayoutConstraints limit, PositionInfo currentItem, Cursor2 tableNode, long pos, int availableWidth, int availableHeight, int rowsAfter, boolean resuming)
    {
        // Pending cells never carry over from an earlier call.
        pendingBoxes.clear();
        Layer layer = (Layer) tableNode.element;
        if (tracing)
        {
            long layerStart = layer.start;
        }
        ParamReader.fillCharStyle(params, layer.attributes);
        // Equals rowsAfter with bit 2 set, e.g. 1 gives 5 and 0 gives 4. colsBefore is bit 0;
        // while it is set, the first row is forced in even if it does not fit.
        int flags = (rowsAfter >>> 2 | 1) << 2 | rowsAfter;
        int colsBefore = (flags & 1) == 1 ? 1 : 0;
        long length = layer.end;
        // Skip the rows that end before the start position on a fresh layout
        if (!resuming && pos > layer.start && nextIndex == 0)
        {
            // Counts the leading rows whose end is at or before pos. Example: rows ending at 10,
            // 20 and 30 with pos 25 give index 2, and row 2 starts at 20, not past 25, so it
            // becomes nextIndex. If every row ends by pos the last row is chosen; if the chosen
            // row starts after pos, layout goes back to row 0.
            int index = 0;
            int total = layer.size();
            int i = 0;
            while (i < total)
            {
                TextElement itemAt = layer.cellAt(i);
                if ((itemAt == null) || itemAt.getEnd() > pos)
                {
                    break;
                }
                i++;
                index++;
            }
            if (index > 0)
            {
                nextIndex = (index >= total) ? total - 1 : index;
                TextElement nextItem = layer.cellAt(nextIndex);
                if ((nextItem != null) && (nextItem.getStart() > pos))
                {
                    nextIndex = 0;
                }
                // Skipping rows counts as resuming for the first row laid out.
                resuming = true;
            }
        }
        long lineStartTime = System.currentTimeMillis();
        int remaining = availableHeight;
        int i = 0;
        int rowTop = 0;
        int usedHeight = 0;
        int result = 0;
        ColumnContainer line = null;
        int tableWidth = 0;
        // Keeps going while text and height remain, or while a resume frame waits to be replayed.
        while ((pos < length && remaining > 0) || resumeFrame != null && resuming)
        {
            if (++i % MAX_LINE_ITERATIONS == 0 && System.currentTimeMillis() - lineStartTime > TIME_LIMIT_MS)
            {
                break;
            }
            changed = false;
            // A waiting resume frame is laid out first and consumed; otherwise the next row is
            // read by index.
            TextElement itemAt = resumeFrame;
            if ((itemAt != null) && resuming)
            {
                resumeFrame = null;
            }
            else
            {
                itemAt = layer.cellAt(nextIndex++);
            }
            if (itemAt == null)
            {
                break;
            }
            // Before each row but the first, the previous row's deferred cells are resolved. This
            // can make that row taller, so the remaining height is recomputed from its real
            // bottom.
            if (line != null)
            {
                final GroupNode group = (GroupNode) itemAt;
                placePending(line, group, false);
                usedHeight = line.y + line.getSize((byte) 1);
                remaining = availableHeight - usedHeight;
                if (remaining <= 0)
                {
                    // With no room left, a previous row that still has text is stepped back to and
                    // replayed next time; otherwise the next call starts at this row.
                    if (hasOverhang(line))
                    {
                        nextIndex--;
                        resumeFrame = (GroupNode) line.element;
                    }
                    else
                    {
                        resumeFrame = group;
                    }
                    break;
                }
                rowTop = usedHeight;
            }
            // Going by the casts, NodeFactory type code 10 gives a row node, 11 a cell box, 9 a
            // nested layer block and 5 other content.
            final ColumnContainer row = (ColumnContainer) NodeFactory.create(control, itemAt, null, 10);
            tableNode.addChild(row);
            row.setStartOffset(pos);
            row.x = 0;
            row.y = rowTop;
            final GroupNode target = (GroupNode) row.element;
            if (tracing)
            {
                long targetStart = target.start;
                target.size();
            }
            long rowEnd = target.end;
            // Minimum row height comes from attribute 12296 scaled by AppConfig.thinStrokeWidth,
            // and a missing value counts as 0. hasBorder is computed before a resumed row drops
            // this minimum to 0.
            int margin = ((TextAttributeMap) target.attributes).getInt((short) 12296, true);
            if (margin == Integer.MIN_VALUE)
            {
                margin = 0;
            }
            int reqHeight = (int) (margin * AppConfig.thinStrokeWidth);
            final boolean hasBorder = reqHeight > 0 && ((TextAttributeMap) target.attributes).getInt((short) 12314, true) == 1;
            reqHeight = resuming ? 0 : reqHeight;
            long rowStartTime = System.currentTimeMillis();
            result = 0;
            int cellIndex = 0;
            int cellX = 0;
            int rowWidth = 0;
            int maxCellHeight = 0;
            boolean allEmpty = true;
            long cellPos = pos;
            while (true)
            {
                // Cells stop at the row's size, or when the time budget is passed, which is
                // checked from the tenth cell on at every tenth.
                if (cellIndex >= target.size() || cellIndex > 0 && cellIndex % 10 == 0 && System.currentTimeMillis() - rowStartTime > TIME_LIMIT_MS)
                {
                    break;
                }
                TextElement cellElement;
                boolean empty;
                // While resuming with cached cells, a cached column continues from its saved
                // position, and an uncached column is laid out empty because its text was shown
                // before.
                if (resuming && !cache.isEmpty())
                {
                    if (cache.containsKey(cellIndex))
                    {
                        // Resume a cell that was cut off by the previous page
                        final CacheIndex endItem = (CacheIndex) cache.remove(Integer.valueOf(cellIndex));
                        if (endItem != null)
                        {
                            cellElement = endItem.getCell();
                            cellPos = endItem.getPosition();
                        }
                        else
                        {
                            cellElement = null;
                        }
                        empty = false;
                    }
                    else
                    {
                        cellElement = target.itemAt(cellIndex);
                        empty = true;
                    }
                }
                else
                {
                    // A fresh layout starts each cell at its start, and a cell with no text is
                    // empty. While resuming, a column whose node in prevLine already reached the
                    // cell's end is also treated as empty.
                    cellElement = target.itemAt(cellIndex);
                    if (cellElement == null)
                    {
                        break;
                    }
                    cellPos = cellElement.getStart();
                    empty = cellPos == cellElement.getEnd();
                    if (!empty)
                    {
                        final ColumnContainer previous = prevLine;
                        if (previous != null && resuming)
                        {
                            final LayoutNode node = previous.childAtIndex((short) cellIndex);
                            if (node != null)
                            {
                                empty = node.end == cellElement.getEnd();
                            }
                        }
                    }
                }
                if (cellElement == null)
                {
                    break;
                }
                final Box cellBox = (Box) NodeFactory.create(control, cellElement, null, 11);
                row.addChild(cellBox);
                cellBox.setStartPos(cellPos);
                cellBox.x = cellX;
                cellBox.y = 0;
                cellBox.setIndex((short) cellIndex);
                if (!empty)
                {
                    boolean continued;
                    // A resumed cell is always marked continued; a fresh one only when attribute
                    // 12302 is 1.
                    if (!resuming)
                    {
                        continued = ((TextAttributeMap) cellElement.getAttribute()).getInt((short) 12302, true) == 1;
                    }
                    else
                    {
                        continued = true;
                    }
                    cellBox.setContinued(continued);
                    cellBox.setSpanning(((TextAttributeMap) cellElement.getAttribute()).getInt((short) 12303, true) == 1);
                    final ItemList cell = (ItemList) cellBox.element;
                    if (tracing)
                    {
                        long cellStart = cell.start;
                    }
                    // Loads this cell's style into the shared params. The inner width is spacing
                    // minus left and right padding (spacing 200 with padding 10 and 10 gives 180),
                    // and the height left is the remaining height minus top and bottom padding.
                    ParamReader.fillCharStyle(params, cell.attributes);
                    cellBox.setBackground(params.altColor);
                    copyParams(cellBox, params);
                    final int left = params.paddingLeft;
                    int top = params.paddingTop;
                    final int right = params.paddingRight;
                    final int bottom = params.paddingBottom;
                    cellBox.paddingLeft = left;
                    cellBox.paddingTop = top;
                    cellBox.paddingRight = right;
                    cellBox.paddingBottom = bottom;
                    final long cellEnd = cell.end;
                    final int itemWidth = params.spacing - left - right;
                    int maxHeight = remaining - top - bottom;
                    int cellFlags = flags;
                    result = 0;
                    int itemHeight = 0;
                    boolean noContent = false;
                    // Each pass places one block. It repeats while the cell has text left, height
                    // remains, the last block did not report 1, and content was found.
                    while (true)
                    {
                        if (cellPos < cellEnd && maxHeight > 0 && result != 1 && !noContent)
                        {
                            // Find the document element that starts at the current position
                            TextElement content = document.elementAt(cellPos);
                            // Any throwable from these lookups is swallowed, and the element found
                            // so far is kept.
                            try
                            {
                                // The element at cellPos may already end there. The element at the
                                // next position, clamped to the document's last position, replaces
                                // it only if it starts exactly at cellPos.
                                if (content != null && cellPos >= content.getEnd())
                                {
                                    long nextPos = cellPos + 1L;
                                    long docLength = document.length();
                                    if (nextPos >= docLength)
                                    {
                                        nextPos = Math.max(cellPos, docLength - 1L);
                                    }
                                    final TextElement next = document.elementAt(nextPos);
                                    if (next != null && next.getStart() == cellPos)
                                    {
                                        content = next;
                                    }
                                }
                                if (content instanceof Paragraph)
                                {
                                    final Paragraph paragraph = (Paragraph) content;
                                    // A paragraph entered past its start, at a position on none of
                                    // its leaves, is swapped for the element at the later of
                                    // cellPos+1 and the paragraph end, when that element starts at
                                    // or after cellPos.
                                    if (paragraph.leaves.indexOfOffset(cellPos) < 0 && cellPos > paragraph.start)
                                    {
                                        long nextPos = Math.max(cellPos + 1L, paragraph.end);
                                        long docLength = document.length();
                                        if (nextPos >= docLength)
                                        {
                                            nextPos = Math.max(cellPos, docLength - 1L);
                                        }
                                        final TextElement next = document.elementAt(nextPos);
                                        if (next != null && next.getStart() >= cellPos)
                                        {
                                            content = next;
                                        }
                                    }
                                }
                            }
                            catch (final Throwable ignored)
                            {
                            }
                            // A child of the cell that starts exactly at cellPos takes precedence
                            // over the document lookup.
                            final int childCount = cell.size();
                            for (int j = 0; j < childCount; j++)
                            {
                                final TextElement local = cell.itemAt(j);
                                if ((local != null) && local.getStart() == cellPos)
                                {
                                    content = local;
                                    break;
                                }
                            }
                            // With nothing to lay out, noContent ends the loop and keeps this
                            // position out of the cache.
                            if (content == null)
                            {
                                result = 0;
                                noContent = true;
                                continue;
                            }
                            CellRenderer block;
                            if (content instanceof Layer)
                            {
                                block = (CellRenderer) NodeFactory.create(control, content, null, 9);
                            }
                            else
                            {
                                block = (CellRenderer) NodeFactory.create(control, content, null, 5);
                            }
                            cellBox.addChild(block);
                            block.setStartOffset(cellPos);
                            block.x = left;
                            block.y = top;

                            if (block.getType() == 9)
                            {
                                // A nested layer gets its own LineLayout built from a clone of the
                                // current style, so it shares neither this cache nor this resume
                                // state. It lays out within the cell's inner width and the height
                                // left.
                                LineLayout subLayout = new LineLayout(params);
                                result = subLayout.layoutLines(cellBox.getControl(), document, context, currentGroup, limit, currentItem, (Cursor2) block, cellPos, itemWidth, maxHeight, cellFlags, false);
                            }
                            else
                            {
                                ParamReader.fillPosition(cellBox.getControl(), currentItem, content.getAttribute());
                                try
                                {
                                    // Moves cellPos forward to the paragraph's first leaf when it
                                    // lies before it, or to the first leaf starting at or after it
                                    // when it falls between leaves, so layout starts on a leaf.
                                    if (content instanceof Paragraph)
                                    {
                                        final ElementList list = ((Paragraph) content).leaves;
                                        if (list != null && list.count > 0)
                                        {
                                            long itemPos = list.get(0).getStart();
                                            if (cellPos < itemPos)
                                            {
                                                cellPos = itemPos;
                                                block.setStartOffset(itemPos);
                                            }
                                            else if (list.indexOfOffset(cellPos) < 0)
                                            {
                                                int m = 0;
                                                while (m < list.count)
                                                {
                                                    final TextElement listItem = list.get(m);
                                                    if ((listItem != null) && listItem.getStart() >= cellPos)
                                                    {
                                                        cellPos = listItem.getStart();
                                                        block.setStartOffset(cellPos);
                                                        break;
                                                    }
                                                    else
                                                    {
                                                        m++;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                catch (final Throwable unused)
                                {
                                }
                                result = AdConfigReset.layoutParagraph(control, document, currentGroup, limit, currentItem, block, cellPos, itemWidth, maxHeight, cellFlags);
                            }
                            final int blockHeight = block.getSize((byte) 1);
                            // A block with children uses up its height and moves the position to
                            // its end. Bit 0 of cellFlags is then cleared (5 becomes 4), so only
                            // the first block in a cell sees that bit, and the loop tries the next
                            // block.
                            if (block.firstChild != null)
                            {
                                if (context.getLayoutListener() != null)
                                {
                                    context.getLayoutListener().childLaidOut(block);
                                }
                                top += blockHeight;
                                itemHeight += blockHeight;
                                maxHeight -= blockHeight;
                                cellPos = block.end;
                                block.end = cellPos;
                                cellFlags = ~(~cellFlags | 1) & cellFlags;
                                continue;
                            }
                            // An empty block is dropped, and the cell ends here.
                            cellBox.removeChild(block);
                        }
                        // Text is left in the cell, so its position is cached under the column
                        // index. The next page resumes the cell from there. Width 0 cells, and a
                        // position where nothing was found to lay out, are never cached.
                        if (cellPos < cellEnd && !noContent)
                        {
                            if (!cache.containsKey(Integer.valueOf(cellIndex)) && itemWidth > 0)
                            {
                                cache.put(cellIndex, new CacheIndex(cell, cellPos));
                                this.changed = true;
                            }
                        }
                        // The cell's height is its content height; padding is kept separately in
                        // the padding fields.
                        cellBox.end = cellPos;
                        cellBox.width = itemWidth;
                        cellBox.height = itemHeight;
                        break;
                    }
                }
                else
                {
                    // An empty cell keeps its style, padding and width but has height 0, and it is
                    // marked continued only when resuming.
                    cellBox.setContinued(resuming);
                    final ItemList emptyCell = (ItemList) cellBox.element;
                    ParamReader.fillCharStyle(params, emptyCell.attributes);
                    cellBox.setBackground(params.altColor);
                    copyParams(cellBox, params);
                    final int left = params.paddingLeft;
                    final int top = params.paddingTop;
                    final int right = params.paddingRight;
                    final int bottom = params.paddingBottom;
                    cellBox.paddingLeft = left;
                    cellBox.paddingTop = top;
                    cellBox.paddingRight = right;
                    cellBox.paddingBottom = bottom;
                    cellBox.width = params.spacing - left - right;
                    cellBox.height = 0;
                    result = 0;
                }
                // The row's required height is that of the tallest cell not ignoring height,
                // starting from the minimum row height; deferred cells are queued for
                // placePending.
                final int cellWidth = cellBox.getSize((byte) 0);
                final int cellHeight = cellBox.getSize((byte) 1);
                allEmpty = allEmpty && cellHeight == 0;
                cellX += cellWidth;
                rowWidth += cellWidth;
                if (!cellBox.isHeightIgnored())
                {
                    reqHeight = Math.max(reqHeight, cellHeight);
                }
                if (cellBox.hasDeferredHeight())
                {
                    pendingBoxes.add(cellBox);
                }
                maxCellHeight = Math.max(maxCellHeight, cellHeight);
                cellPos = cellBox.end;
                cellIndex++;
            }
            // Stretch the shorter cells to the row height
            for (Box cellBox = (Box) row.firstChild; cellBox != null; cellBox = (Box) cellBox.next)
            {
                if (!cellBox.isHeightIgnored() && cellBox.getSize((byte) 1) < reqHeight)
                {
                    // A stretched cell takes the row height minus its own padding. The cell's
                    // align is stored in params.edge so that adjustVerticalAlign runs for it; a
                    // value of 0 leaves the cell unshifted.
                    cellBox.height = reqHeight - cellBox.paddingTop - cellBox.paddingBottom;
                    ItemList cell = (ItemList) cellBox.element;
                    if (cell != null)
                    {
                        int align = ((TextAttributeMap) cell.attributes).getInt((short) 12304, true);
                        if (align == Integer.MIN_VALUE)
                        {
                            align = 0;
                        }
                        params.edge = (byte) align;
                    }
                    adjustVerticalAlign(cellBox);
                }
            }
            // A cut row ends at the cut position. The exception is a fresh row where hasBorder
            // holds and 50 or fewer positions are left: the whole row is kept, the cache is
            // dropped and the row counts as complete.
            if (result == 1)
            {
                if (hasBorder && !resuming && (((int) (rowEnd - cellPos)) <= 50))
                {
                    row.end = rowEnd;
                    cache.clear();
                    result = 0;
                }
                else
                {
                    row.end = cellPos;
                }
            }
            else
            {
                row.end = rowEnd;
            }
            row.width = rowWidth;
            row.height = reqHeight;
            prevLine = null;
            final int rowHeight = row.getSize((byte) 1);
            // The row is kept when its nonzero height fits in what remains, or when colsBefore
            // forces the first row. Example: remaining 100 and row height 40 keep it.
            if ((rowHeight != 0 && remaining - rowHeight >= 0) || colsBefore != 0)
            {
                // A kept row that was cut with cached cells, or that added a cache entry, becomes
                // the resume frame for the next call.
                if ((result == 1 && cache.size() > 0) || changed)
                {
                    resumeFrame = (GroupNode) row.element;
                }
                tableWidth = Math.max(tableWidth, row.getSize((byte) 0));
                usedHeight += rowHeight;
                pos = row.end;
                line = row;
                resuming = false;
                colsBefore = 0;
                rowTop += rowHeight;
                continue;
            }
            // The row does not fit. The previous row is replayed if it still has text, otherwise
            // this row is. Cached cells inside this row are evicted and the row node is removed.
            line = (ColumnContainer) row.previous;
            if ((line != null) && hasOverhang(line))
            {
                nextIndex--;
                resumeFrame = (GroupNode) line.element;
                evictRange(itemAt);
            }
            else
            {
                resumeFrame = (GroupNode) row.element;
                evictRange(itemAt);
            }
            tableNode.removeChild(row);
            result = 1;
            break;
        }
        // The last row resolves every deferred cell against its bottom; group is not read in this
        // mode, so null is passed.
        placePending(line, null, true);
        // When no position was gained, the end moves to the last row's end, or to the layer's end
        // if no row was placed.
        if (pos == tableNode.start)
        {
            if (line != null)
            {
                pos = line.end;
            }
            else
            {
                pos = layer.end;
            }
        }
        tableNode.end = pos;
        tableNode.width = tableWidth;
        tableNode.height = usedHeight;
        // A nested layout indents by the layer's left pad scaled by AppConfig.thinStrokeWidth. A
        // top-level layout in group mode 0 places the table by an alignment value: 1 adds half the
        // spare width and 2 adds all of it, so available 600 and table 400 give 100 or 200. Other
        // values shift by that pad minus the style's left padding.
        if (params.nested)
        {
            tableNode.x += (int) (ParamReader.getPadLeft(layer.attributes) * AppConfig.thinStrokeWidth);
        }
        else if (currentGroup.mode == 0)
        {
            final byte tableAlign = (byte) ParamReader.getLineWidth(layer.attributes);
            final int spare = availableWidth - tableWidth;
            if ((tableAlign == (byte) 1) || (tableAlign == (byte) 2))
            {
                int position = spare;
                if (tableAlign == (byte) 1)
                {
                    position = spare / 2;
                }
                tableNode.x += position;
            }
            else
            {
                tableNode.x -= params.paddingLeft;
                tableNode.x += (int) (ParamReader.getPadLeft(layer.attributes) * AppConfig.thinStrokeWidth);
            }
        }
        // Kept so the next call can tell which columns were already finished.
        this.prevLine = line;
        return result;
    }
}
