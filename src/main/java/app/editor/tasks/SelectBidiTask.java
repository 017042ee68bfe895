/*
 * Works only on the editor's current block on the page being edited, and requires the block's rect
 * to be non-empty. run asks the core for the block's bidirectional rectangles (passing false),
 * copies each bbox into an array, and reads the core's select info. The EditorUpdateTask (code 3)
 * is posted only when the array is non-empty and the info is present.
 */
package app.editor.tasks;

import android.graphics.RectF;

import app.tasks3.EditorUpdateTask;

import lib.android.pdfeditor.ZjPDFCore;
import lib.android.text.editor.PdfTextEditor;

/** <h2>選取目前區塊的雙向文字，並將其外框與選取資訊送往主執行緒。</h2> */
public final class SelectBidiTask extends TimedTask {

    public final BlockEntity block;

    public final PdfTextEditor editor;

    public final int pageIndex;

    public SelectBidiTask(PdfTextEditor ed, int pIdx, BlockEntity blk) {
        editor    = ed;
        pageIndex = pIdx;
        block     = blk;
    }

    @Override
    public final int getPriority() {
        return 80;
    }

    @Override
    public final void run() {
        if (editor.core == null)     return;
        if (pageIndex != editor.pendingPage)  return;
        if (block == null || block != editor.currentBlock) return;
        if (block.rect == null || block.rect.isEmpty()) return;

        RectF[] highlight = null;
        final ZjPDFCore.BidiRect[] bidiRects = editor.core.editorSelectBidiBlock(pageIndex,block.index,false);
        if (bidiRects != null) {
            highlight = new RectF[bidiRects.length];
            for (int l = 0; l < bidiRects.length; l++) {
                highlight[l] = bidiRects[l].bbox;
            }
        }

        final ZjPDFCore.SelectInfo info = editor.core.editorGetSelectInfo();
        // A null BidiRect array leaves highlight null, which, like a zero-length array, posts
        // nothing.
        if (highlight != null && highlight.length > 0 && info != null) {
            editor.mainHandler.post(new EditorUpdateTask(3, this, highlight, info));
        }
    }

}
