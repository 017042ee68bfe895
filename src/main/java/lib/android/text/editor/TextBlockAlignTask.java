/*
 * Queued editor task that sets one text block's alignment through the controller's core, then
 * saves the content and records an action. It reads the alignment back and posts a menu update to
 * the main handler. It then refreshes the page view and, for three edit states, refreshes the
 * block's handles, the block itself or its selection. It acts only if the controller still points
 * at the page and block object it was created for.
 */
package lib.android.text.editor;

import app.editor.tasks.TimedTask;
import app.editor.tasks.BlockEntity;

import lib.android.pdfeditor.PDFPageView;
import lib.android.pdfeditor.ZjPDFCore;

/**
 * Applies an alignment change to a text block and refreshes the editor
 * according to its current state.
 */
public final class TextBlockAlignTask extends TimedTask {
    public final PdfTextEditor controller;
    public final int blockIndex;
    public final BlockEntity block;
    public final ZjPDFCore.Alignment alignment;
    public final TextEditorState editState;

    public TextBlockAlignTask(PdfTextEditor controller, int blockIndex,
                              BlockEntity block, ZjPDFCore.Alignment alignment,
                              TextEditorState editState) {
        this.controller = controller;
        this.blockIndex = blockIndex;
        this.block = block;
        this.alignment = alignment;
        this.editState = editState;
    }

    @Override
    public final void run() {
        // blockIndex is compared with pendingPage and passed as the first core argument, while
        // block.index names the block. The block is checked by identity, so a replacement block
        // with equal content still stops the task.
        if (controller.core == null
                || blockIndex != controller.pendingPage
                || block != controller.currentBlock) {
            return;
        }

        // Apply alignment
        controller.core.editorBlockSetAlignment(blockIndex, block.index, alignment.getAlign());
        controller.core.editorSaveContent(blockIndex);
        controller.core.recordEditorTextOrImageAction(blockIndex);
        // The alignment is read back from the core rather than taken from the request, so
        // block.align and the menu show what the core kept.
        int align = controller.core.editorGetBlockAlignment(blockIndex, block.index);
        block.align = align;

        // Show the resulting alignment on the page view
        controller.mainHandler.post(new Runnable() {
            @Override public final void run() {
                PDFPageView pv = controller.overlayView;
                if (pv != null) pv.showTextBlockMenu(pv.menuRect, align);
            }
        });

        PdfTextEditor.refreshPageView(controller);

        // Refresh according to the current edit state
        switch (editState) {
            case EDIT_TEXT:
                PdfTextEditor.updateBlockHandles(controller, blockIndex);
                break;

            case ADJUST_TEXT_BLOCK:
                controller.refreshBlock(block.index, null);
                break;

            case SELECT_TEXT:
                controller.refreshBlock(block.index, null);
                PdfTextEditor.updateSelection(controller, blockIndex, block.index, null);
                break;

            default:
                break;
        }
    }

    @Override
    public final int getPriority() {
        return 90;
    }
}
