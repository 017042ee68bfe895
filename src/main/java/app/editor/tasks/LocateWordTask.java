/*
 * Selects the word under a touch rectangle inside the current block and reports it. After its
 * checks, run requires the core's dot info to have a box. It probes for a character half of
 * info.minSize to the right of the rectangle's centre, then to the left. On a hit it selects the
 * word and locates its first and last characters. If the word and both ends are found, a
 * RectRunnable is posted; otherwise the character at the exact centre is posted as a DispatchTask.
 */
package app.editor.tasks;

import android.graphics.PointF;
import android.graphics.RectF;

import app.dispatch.DispatchTask;
import selection.RectRunnable;

import lib.android.pdfeditor.ZjPDFCore;
import lib.android.text.editor.PdfTextEditor;
import lib.android.text.editor.TextEditorState;

public final class LocateWordTask extends TimedTask {

    public final ZjPDFCore.SelectInfo  info;
    public final BlockEntity block;
    public final PdfTextEditor editor;
    public final int pageIndex;
    /* <h2>定位用的矩形；以其中心點尋找字元。</h2> */
    public final RectF rect;

    public LocateWordTask(PdfTextEditor ed, int pIdx, ZjPDFCore.SelectInfo sinfo, BlockEntity blk, RectF rBox) {
        editor    = ed;
        pageIndex = pIdx;
        info      = sinfo;
        block     = blk;
        rect      = rBox;
    }

    @Override
    public final int getPriority() {
        return 80;
    }

    @Override
    public final void run() {
        if (editor.core == null)       return;
        if (pageIndex != editor.pendingPage)    return;
        if (editor.state == TextEditorState.NONE) return;
        if (info == null)              return;
        // Only the editor's current block is handled; a task built for any other block is dropped.
        if (block == null || block != editor.currentBlock) return;

        final ZjPDFCore.DotInfo dot = editor.core.editorGetDotInfo();
        // A null dot, or a dot without a box, makes run end without doing anything.
        if (dot != null && dot.box != null) {
            RectF p1;
            RectF p2;
            RectF  highlight;
            // 先在中心點右側半個最小字寬處找字元，找不到再試左側
            final float centerX = rect.centerX() + info.minSize * 0.5f;

            // Example: for a rect centred at x=100 with minSize 12, the right probe is at x=106
            // and the left probe at x=94.
            final RectF wRight = editor.core.locateCharFromPoint(
                pageIndex, new PointF(centerX, rect.centerY()), block.index
            );

            if (wRight != null) {
                // The same point is located again immediately before editorSelectWord is called,
                // and this second result is not kept.
                editor.core.locateCharFromPoint(
                    pageIndex, new PointF(centerX, rect.centerY()), block.index
                );

                highlight = editor.core.editorSelectWord();
                if (highlight == null) {
                    p1 = null;
                    p2 = null;
                } else {
                    // Each end of the word is probed a tenth of minSize inside its edge, at its
                    // vertical centre; for example, with left 50, right 80 and minSize 10, the
                    // probes are at x=51 and x=79.
                    p1 = editor.core.locateCharFromPoint(
                        pageIndex, new PointF(highlight.left  + info.minSize * 0.1f, highlight.centerY()), block.index
                    );
                    p2 = editor.core.locateCharFromPoint(
                        pageIndex, new PointF(highlight.right - info.minSize * 0.1f, highlight.centerY()), block.index
                    );
                }
            } else {
                final float left = rect.centerX() - info.minSize * 0.5f;
                final RectF wLeft  = editor.core.locateCharFromPoint(pageIndex, new PointF(left, rect.centerY()), block.index);
                if (wLeft != null) {
                    editor.core.locateCharFromPoint(pageIndex, new PointF(left, rect.centerY()), block.index);
                    highlight = editor.core.editorSelectWord();
                    if (highlight == null) {
                        p1 = null;
                        p2 = null;
                    } else {
                        p1 = editor.core.locateCharFromPoint(
                            pageIndex, new PointF(highlight.left  + info.minSize * 0.1f, highlight.centerY()), block.index
                        );
                        p2 = editor.core.locateCharFromPoint(
                            pageIndex, new PointF(highlight.right - info.minSize * 0.1f, highlight.centerY()), block.index
                        );
                    }
                } else {
                    highlight = null;
                    p1        = null;
                    p2        = null;
                }
            }

            // If the word or either end is missing, run falls back to the character exactly at the
            // rectangle's centre.
            if (highlight != null && p1 != null && p2 != null) {
                editor.mainHandler.post(new RectRunnable(1, this, p1, p2, highlight));
            } else {
                final RectF word = editor.core.locateCharFromPoint(
                    pageIndex, new PointF(rect.centerX(), rect.centerY()), block.index
                );

                if (word != null) {
                    editor.mainHandler.post(new DispatchTask(6, this, word));
                } else {
                    // If even that finds nothing, then in EDIT_TEXT with a non-empty rect the
                    // centre is located once more, the result is unused, and nothing is posted.
                    if (editor.state == TextEditorState.EDIT_TEXT && !rect.isEmpty()) {
                        editor.core.locateCharFromPoint(pageIndex, new PointF(rect.centerX(), rect.centerY()), block.index);
                    }
                }
            }
        }
    }

}
