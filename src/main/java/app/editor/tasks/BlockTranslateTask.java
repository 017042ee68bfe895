/*
 * Moves the currently adjusted text block by a fixed offset in the core, then checks the new box
 * against the page view and applies one more translation to pull it back into view if needed. It
 * acts only while the editor's pendingPage, state and current block still match the values it was
 * built with, so a stale task does nothing. Each translation is saved, recorded as an action and
 * followed by a block refresh.
 */
package app.editor.tasks;

import android.graphics.RectF;

import lib.android.pdfeditor.PDFPageView;
import lib.android.text.editor.PdfTextEditor;
import lib.android.text.editor.TextEditorState;

/**
 * 块位移任务
 */
public final class BlockTranslateTask extends TimedTask {
    public final PdfTextEditor editor;
    public final int blockIndex;
    public final int pageNumber;
    public final float dx;
    public final float dy;

    public BlockTranslateTask(
            PdfTextEditor editor,
            int targetIndex,
            int page,
            float dx,
            float dy) {
        this.editor = editor;
        this.blockIndex = targetIndex;
        this.pageNumber = page;
        this.dx = dx;
        this.dy = dy;
    }

    @Override
    public final int getPriority() {
        // Under SortComparator mode 0, higher values sort first.
        return 90;
    }

    @Override
    public final void run() {
        PdfTextEditor host = editor;
        if (host.core == null) return;
        if (blockIndex != host.pendingPage) {
            return;
        }
        if (host.state != TextEditorState.ADJUST_TEXT_BLOCK || host.currentBlock == null) {
            return;
        }
        if (host.currentBlock.index != pageNumber) {
            return;
        }
        host.core.editorTranslateBlockAndSave(blockIndex, pageNumber, dx, dy);
        host.core.recordEditorTextOrImageAction(blockIndex);
        PdfTextEditor.onBlockEdited(host);
        host.refreshBlock(pageNumber, null);
        RectF moved = host.core.editorGetBlockBox(blockIndex, pageNumber);
        if (moved != null && !moved.isEmpty()) {
            float scale = host.pageView.getScale();

            int w1 = host.pageView.getMeasuredWidth();
            int h1 = host.pageView.getMeasuredHeight();
            // blockH is in pixels, maxW and maxH in page units; with an unmeasured view (size 0)
            // the edge checks are skipped.
            float blockH = moved.height() * scale, maxW = (w1 > 0) ? w1 / scale : Float.MAX_VALUE, maxH = (h1 > 0) ? h1 / scale : Float.MAX_VALUE;

            boolean needTranslate = false;
            float tx = 0, ty = 0;

            // 块超出可见区域时移回：过高则垂直居中，否则按最小位移贴边
            if (h1 > 0 && blockH > h1) {
                tx = 0;
                ty = maxH / 2f - moved.centerY();
                needTranslate = true;
            } else if (w1 > 0 && h1 > 0) {
                if (moved.top < 0) {
                    ty = -moved.top;
                    needTranslate = true;
                }
                if (moved.bottom > maxH) {
                    float candidate = maxH - moved.bottom;
                    if (ty == 0 || Math.abs(candidate) < Math.abs(ty)) ty = candidate;
                    needTranslate = true;
                }
                if (moved.left < 0) {
                    tx = -moved.left;
                    needTranslate = true;
                }
                if (moved.right > maxW) {
                    float candidate = maxW - moved.right;
                    // Keeps the smaller shift when both sides overflow: with maxW 600, left -30
                    // and right 620, tx is first 30, then -20 wins.
                    if (tx == 0 || Math.abs(candidate) < Math.abs(tx)) tx = candidate;
                    needTranslate = true;
                }
            }

            // The correction is a second saved and recorded action, separate from the requested
            // move.
            if (needTranslate && (Math.abs(tx) > 0.01f || Math.abs(ty) > 0.01f)) {
                host.core.editorTranslateBlockAndSave(blockIndex, pageNumber, tx, ty);
                host.core.recordEditorTextOrImageAction(blockIndex);
                PdfTextEditor.onBlockEdited(host);
                host.refreshBlock(pageNumber, null);
            }
        }
        // Reached whenever the guards pass, even if the moved box is null or empty.
        PDFPageView ov2 = host.overlayView;
        if (ov2 != null) {
            ov2.refreshOverlay();
        }
    }
}
