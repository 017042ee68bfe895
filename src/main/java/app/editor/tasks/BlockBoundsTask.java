package app.editor.tasks;

import android.graphics.RectF;

import lib.android.text.editor.PdfTextEditor;
import lib.android.text.editor.TextEditorState;

public final class BlockBoundsTask extends TimedTask {
    public final PdfTextEditor editor;
    public final int blockIndex;
    public final int pageIndex;
    public final RectF bounds;

    public BlockBoundsTask(PdfTextEditor editor, int blockIndex, int pageIndex, RectF bounds) {
        this.editor = editor;
        this.blockIndex = blockIndex;
        this.pageIndex = pageIndex;
        this.bounds = bounds;
    }

    @Override
    public final int getPriority() {
        return 90;
    }

    @Override
    public final void run() {
        if (editor.core == null
                || blockIndex != editor.pendingPage
                || editor.state != TextEditorState.ADJUST_TEXT_BLOCK
                || editor.currentBlock == null
                || editor.currentBlock.index != pageIndex) {
            return;
        }

        editor.core.editorAdjustBlockBoundsAndSave(blockIndex, pageIndex, bounds.left, bounds.top, bounds.right);
        editor.core.recordEditorTextOrImageAction(blockIndex);
        PdfTextEditor.refreshPageView(editor);
        editor.refreshBlock(pageIndex, null);

        // Move the block back into the visible area when it sticks out of it
        RectF visible = editor.core.editorGetBlockBox(blockIndex, pageIndex);
        if (visible != null && !visible.isEmpty()) {
            float scale = editor.pageView.getScale();
            int width = editor.pageView.getMeasuredWidth();
            int height = editor.pageView.getMeasuredHeight();
            float displayedHeight = visible.height() * scale;
            float maxWidth = width > 0 ? (float) width / scale : Float.MAX_VALUE;
            float maxHeight = height > 0 ? (float) height / scale : Float.MAX_VALUE;

            boolean shift = false;
            float shiftX = 0.0F;
            float shiftY = 0.0F;

            if (height > 0 && displayedHeight > height) {
                shiftY = maxHeight / 2.0F - visible.centerY();
                shift = true;
            } else if (width > 0 && height > 0) {
                float nextY;
                if (visible.top < 0.0F) {
                    nextY = -visible.top;
                    shiftY = nextY;
                    shift = true;
                }

                if (visible.bottom > maxHeight) {
                    nextY = maxHeight - visible.bottom;
                    if (shiftY == 0.0F || Math.abs(nextY) < Math.abs(shiftY)) {
                        shiftY = nextY;
                    }
                    shift = true;
                }

                if (visible.left < 0.0F) {
                    nextY = -visible.left;
                    shiftX = nextY;
                    shift = true;
                }

                if (visible.right > maxWidth) {
                    nextY = maxWidth - visible.right;
                    if (shiftX == 0.0F || Math.abs(nextY) < Math.abs(shiftX)) {
                        shiftX = nextY;
                    }
                    shift = true;
                }
            }

            if (shift && (Math.abs(shiftX) > 0.01F || Math.abs(shiftY) > 0.01F)) {
                editor.core.editorTranslateBlockAndSave(blockIndex, pageIndex, shiftX, shiftY);
                editor.core.recordEditorTextOrImageAction(blockIndex);
                PdfTextEditor.refreshPageView(editor);
                editor.refreshBlock(pageIndex, null);
            }
        }

        if (editor.overlayView != null) {
            editor.overlayView.refreshOverlay();
        }
    }
}
