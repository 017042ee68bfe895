/*
 * Moves a selection handle to a new rect: it clears startRect and endRect, patches the selection
 * start or end rect and the matching edge of the first or last selection rect, then has the editor
 * lay out the bounds again, redraw the page and recompute the range. Bit 0 of textDirection flips
 * which handle each point drives.
 */
package app.editor.tasks;

import android.graphics.PointF;
import android.graphics.RectF;

import util.TextFormatter;
import lib.android.text.editor.PdfTextEditor;

public final class BlockRectUpdater implements Runnable {
    public final PdfTextEditor.SelectionHandler owner;
    public final PointF startPoint;
    public final RectF rect;
    public final PointF endPoint;

    public BlockRectUpdater(PdfTextEditor.SelectionHandler owner, PointF startPoint, RectF rect, PointF endPoint) {
        this.owner = owner;
        this.startPoint = startPoint;
        this.rect = rect;
        this.endPoint = endPoint;
    }

    @Override
    public final void run() {
        PdfTextEditor editor = owner.editor;
        PointF startPoint = this.startPoint;
        RectF rect = this.rect;
        PointF endPoint = this.endPoint;
        editor.startRect.setEmpty();
        editor.endRect.setEmpty();

        if (startPoint != null) {
            // Bit 0 clear means left-to-right: a textDirection of 0 or 2 sets the start handle and
            // left edge from startPoint, while 1 sets the end handle and right edge instead.
            boolean isLtr = (editor.textDirection & 1) == 0;
            if (isLtr) {
                editor.selectionStartRect.set(rect.left, rect.top, rect.right, rect.bottom);
                if (!editor.selectionRects.isEmpty()) {
                    editor.selectionRects.get(0).left = rect.left;
                }
            } else {
                editor.selectionEndRect.set(rect.left, rect.top, rect.right, rect.bottom);
                if (!editor.selectionRects.isEmpty()) {
                    editor.selectionRects.get(0).right = rect.right;
                }
            }
        }
        // If both points are non-null, both handles get the same rect.
        if (endPoint != null) {
            boolean isLtr = (editor.textDirection & 1) == 0;
            if (isLtr) {
                editor.selectionEndRect.set(rect.left, rect.top, rect.right, rect.bottom);
                if (!editor.selectionRects.isEmpty()) {
                    ((RectF) TextFormatter.getFromEnd(editor.selectionRects, 1)).right = rect.right;
                }
            } else {
                editor.selectionStartRect.set(rect.left, rect.top, rect.right, rect.bottom);
                if (!editor.selectionRects.isEmpty()) {
                    ((RectF) TextFormatter.getFromEnd(editor.selectionRects, 1)).left = rect.left;
                }
            }
        }
        // Runs after the edges are patched so the laid-out bounds reflect them.
        editor.layoutSelectionBounds();
        editor.pageView.invalidate();
        editor.updateSelectionRange();
    }
}
