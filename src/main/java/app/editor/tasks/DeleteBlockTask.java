/*
 * Deletes one text block from the page being edited and republishes the page's remaining blocks.
 * run checks for a core and that the page is still editor.pendingPage. It then has the core delete
 * and save the block, records the action, notifies the overlay view and refreshes. Finally it
 * builds a BlockEntity for each remaining block index and posts the list to editor.mainHandler, or
 * posts a DispatchTask when no blocks remain.
 */
package app.editor.tasks;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import app.dispatch2.CallbackRunnable2;
import util.threads.DispatchTask;

import lib.android.pdfeditor.PDFPageView;
import lib.android.text.editor.PdfTextEditor;

public final class DeleteBlockTask extends TimedTask {
    public final BlockEntity block;

    /**
     * Despite its name, blockIndex is used as the page index throughout run: it is compared with
     * pendingPage and passed as the page argument to every core call, while block.index picks the
     * block within that page.
     */
    public final int blockIndex;

    public final PdfTextEditor editor;

	public DeleteBlockTask(PdfTextEditor ed, int bId, BlockEntity blk) {
        blockIndex = bId;
        editor     = ed;
        block      = blk;
	}

    @Override
    public final int getPriority() {
        return 90;
    }

    @Override
    public final void run() {
        if (editor.core == null)     return;
        if (blockIndex != editor.pendingPage)  return;
        if (block == null)  return;
        editor.core.editorDeleteBlockAndSave(blockIndex, block.index);
        final PDFPageView pdfView = editor.overlayView;
        editor.core.recordEditorTextOrImageAction(blockIndex);
        if (pdfView != null) pdfView.onBlockDeleted(blockIndex);
        PdfTextEditor.refreshPageView(editor);
        List<BlockEntity> blockList = new ArrayList<>();
        final int blockLen = editor.core.editorGetBlockLen(blockIndex);
        if (blockLen > 0) {
            for (int b = 0; b < blockLen; b++) {
                // A null box still produces an entry, with an empty RectF, so the entry at list
                // position b always describes block b.
                final RectF box = editor.core.editorGetBlockBox(blockIndex, b);
                if (box != null) {
                    BlockEntity r = new BlockEntity(
                        b, box,
                        editor.core.editorIsBlockVertical(blockIndex, b),
                        editor.core.editorGetBlockAlignment(blockIndex, b)
                    );
                    blockList.add(r);
                } else {
                    BlockEntity r = new BlockEntity(
                        b, new RectF(),
                        editor.core.editorIsBlockVertical(blockIndex, b),
                        editor.core.editorGetBlockAlignment(blockIndex, b)
                    );
                    blockList.add(r);
                }
            }

            if (!blockList.isEmpty()) {
                editor.mainHandler.post(new CallbackRunnable2(11, this, blockList));
            }
        } else {
            editor.mainHandler.post(new DispatchTask(this, 9));
        }
    }
}
