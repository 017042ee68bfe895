/*
 * Builds the block list for the page being edited. run initialises the core's text-editor handle
 * for the page and stores in editor.ready whether the page is editable. It then creates a
 * BlockEntity for each block index and posts the list as a CallbackRunnable2 (code 10), or posts a
 * DispatchTask (code 8) when there are no blocks. In either case a DeferredActionRunnable (code
 * 12) follows.
 */
package app.editor.tasks;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import app.dispatch2.CallbackRunnable2;
import util.threads.DispatchTask;
import app.settings.DeferredActionRunnable;

import lib.android.text.editor.PdfTextEditor;

public final class LoadBlocksTask extends TimedTask {

    public final PdfTextEditor editor;

    public final int pageIndex;

    public LoadBlocksTask(PdfTextEditor ed, int pIdx) {
        editor    = ed;
        pageIndex = pIdx;
    }

    @Override
    public final int getPriority() {
        return 100;
    }

    @Override
    public final void run() {
        // With no core, or a page that is no longer pendingPage, run clears editor.loadingTask and
        // returns without posting anything.
        if (editor.core == null || pageIndex != editor.pendingPage) {
            editor.loadingTask = null;
            return;
        }

        final List<BlockEntity>
            BlockList = new ArrayList<>();

        editor.core.initTextEditorHandle(pageIndex);
        editor.ready = editor.core.editorPageEditable(pageIndex);

        final int blockLen  = editor.core.editorGetBlockLen(pageIndex);
        if (blockLen > 0) {
            for (int b = 0; b < blockLen; b++) {
                final RectF box = editor.core.editorGetBlockBox(pageIndex, b);
                // A null box becomes an empty RectF entry, so each index from 0 to blockLen-1 gets
                // exactly one entry and the list is never empty when blockLen is above zero.
                if (box != null) {
                    final BlockEntity r =
                    new BlockEntity(
                        b, box,
                        editor.core.editorIsBlockVertical(pageIndex, b),
                        editor.core.editorGetBlockAlignment(pageIndex, b)
                    );

                    BlockList.add(r);
                } else {
                    final BlockEntity r =
                    new BlockEntity(
                        b, new RectF(),
                        editor.core.editorIsBlockVertical(pageIndex, b),
                        editor.core.editorGetBlockAlignment(pageIndex, b)
                    );

                    BlockList.add(r);
                }
            }

            BlockList.toString();
            if (!BlockList.isEmpty()) {
                editor.mainHandler.post(new CallbackRunnable2(10, this, BlockList));
            }
        } else {
            editor.mainHandler.post(new DispatchTask(this, 8));
        }

        editor.mainHandler.post(new DeferredActionRunnable(this, 12));
    }
}
