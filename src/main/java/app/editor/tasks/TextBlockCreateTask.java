/*
 * Creates a new text block at a tapped point while the editor is in add-text mode on its pending
 * page. It sets the default font, clamps the point so the block starts inside the visible page,
 * asks the core to make and save the block, and refreshes the page. It then rebuilds a BlockEntity
 * for every block on the page and pins the picked block's bounding box to its computed rectangle.
 * The list goes to the main handler, or a status code is posted when no block can be listed.
 */
package app.editor.tasks;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;

import java.util.ArrayList;

import app.tasks5.EditorTask;
import app.callbacks.TaskRunnable;
import app.dispatch2.CallbackRunnable;
import ink.InkState;
import util.TextFormatter;
import app.settings2.ViewerSettings;

import lib.android.pdfeditor.ZjPDFCore;
import lib.android.text.editor.PdfTextEditor;
import lib.android.text.editor.TextEditorState;

// create a text block at a page point
public final class TextBlockCreateTask extends TimedTask {
    public final PdfTextEditor editor;
    public final int pageIndex;
    public final float positionX;
    public final float positionY;

    public TextBlockCreateTask(PdfTextEditor editor, int pageIndex, float positionX, float positionY) {
        super();
        this.editor = editor;
        this.pageIndex = pageIndex;
        this.positionX = positionX;
        this.positionY = positionY;
    }

    @Override
    public final int getPriority() {
        return 92;
    }

    @Override
    public final void run() {
        float fontSize;
        int textColor;
        PdfTextEditor editor = this.editor;
        // All four conditions must hold; otherwise the task does nothing.
        if (editor.core != null && this.pageIndex >= 0 && this.pageIndex == editor.pendingPage && this.editor.state == TextEditorState.ADD_TEXT) {
            PdfTextEditor editor1 = this.editor;
            // A selectedIndex of 3 picks a 16-point font and any other value picks 18; both take
            // the edit colour from the viewer settings.
            if ((editor1.selectedIndex == 3 ? 1 : 0) != 0) {
                InkState inkState = InkState.InkStateHolder.instance;
                fontSize = 16.0F;
                textColor = ViewerSettings.getInstance(editor1.pageView.getContext()).editColor;
            } else {
                textColor = ViewerSettings.getInstance(editor1.pageView.getContext()).editColor;
                fontSize = 18.0F;
            }
            ZjPDFCore.FontInfo info = new ZjPDFCore.FontInfo("", fontSize, false, false, false, textColor, false, false);
            info.path = "";
            info.index = 0;
            // The font is set on the core before the block is made, so the new block takes this
            // size and colour.
            this.editor.core.editorSetFont(info);
            float blockX = this.positionX;
            float blockY = this.positionY;
            try {
                PointF pageSize = this.editor.core.getPageSize(this.pageIndex);
                if (pageSize != null) {
                    float pageWidth = pageSize.x;
                    int measuredWidth = this.editor.pageView.getMeasuredWidth();
                    int measuredHeight = this.editor.pageView.getMeasuredHeight();
                    float editorScale = this.editor.pageView.getScale();
                    float inset = pageWidth * 0.04F;
                    // Without a positive page width, x is only kept non-negative.
                    if (!(pageWidth > 0.0F) || !(inset > 0.0F)) {
                        if (blockX < 0.0F) {
                            blockX = 0.0F;
                        }
                    } else {
                        // This is the visible page width in page units, e.g. a 1080 px view at
                        // scale 2 gives 540; if the view is unmeasured or the scale is not
                        // positive, the page width is used.
                        float viewPageWidth = (measuredWidth > 0 && editorScale > 0.0F) ? (measuredWidth / editorScale) : pageWidth;
                        // The right limit keeps an inset of 4% of the page width: a 600-unit page
                        // in that view gives min(600, 540) - 24 = 516, so an x of 530 becomes 516;
                        // the limit never goes below 0.
                        float max = Math.max(0.0F, Math.min(pageWidth, viewPageWidth) - inset);
                        if (blockX < 0.0F) {
                            blockX = 0.0F;
                        }
                        if (blockX > max) {
                            blockX = max;
                        }
                    }
                    float lineFontSize = 16.0F;
                    PdfTextEditor editor2 = this.editor;
                    if ((editor2.selectedIndex == 3 ? 1 : 0) != 0) {
                        InkState inkState = InkState.InkStateHolder.instance;
                    } else {
                        lineFontSize = 18.0F;
                    }
                    // y must leave room for one line, which is 1.2 times the font size: 21.6 for
                    // size 18 or 19.2 for size 16.
                    float lineHeight = lineFontSize * 1.2F;
                    if (lineHeight > blockY) {
                        blockY = lineHeight;
                    } else if (measuredHeight > 0 && editorScale > 0.0F) {
                        float pageHeight = measuredHeight / editorScale;
                        float maxY = pageHeight - lineFontSize * 0.35F;
                        if (blockY > maxY) {
                            blockY = maxY;
                        }
                    }
                }
            } catch (Throwable ignored) {
            }
            PdfTextEditor editor3 = this.editor;
            if (editor3.selectedIndex == 3) {
                editor3.core.editorMakeBlockAndSave(this.pageIndex, blockX, blockY, 0);
            } else {
                editor3.core.editorMakeBlockAndSave(this.pageIndex, blockX, blockY, 0);
            }
            PdfTextEditor.refreshPageView(this.editor);
            ArrayList list = new ArrayList();
            int editorGetBlockLen = this.editor.core.editorGetBlockLen(this.pageIndex);
            PointF savedPageSize = this.editor.core.getPageSize(this.pageIndex);
            float pageWidth = savedPageSize != null ? savedPageSize.x : 0.0F;
            float inset = 0.04F * pageWidth;
            // Code 15 is posted when the page reports no blocks after the create.
            if (editorGetBlockLen <= 0) {
                this.editor.mainHandler.post(new CallbackRunnable(this, 15));
                return;
            }
            // Boxes that come back null are left out, so list positions can differ from block
            // indexes; each entity keeps its own index.
            for (int i = 0; i < editorGetBlockLen; i++) {
                RectF box = this.editor.core.editorGetBlockBox(this.pageIndex, i);
                this.editor.core.editorBlockFlags(this.pageIndex, i);
                if (box != null) {
                    boolean vertical = this.editor.core.editorIsBlockVertical(this.pageIndex, i);
                    int alignment = this.editor.core.editorGetBlockAlignment(this.pageIndex, i);
                    boolean empty = this.editor.core.editorIsEmptyBlock(this.pageIndex, i);
                    list.add(new BlockEntity(i, box, pageWidth, inset, vertical, alignment, empty));
                }
            }
            list.toString();
            if (!list.isEmpty()) {
                // The block picked by TextFormatter.getFromEnd has its bounding box set back to
                // its computed rectangle before the list is posted.
                BlockEntity block = (BlockEntity) TextFormatter.getFromEnd(list, 1);
                ZjPDFCore core = this.editor.core;
                int blockIndex = block.index;
                RectF rect = block.rect;
                core.editorSetBlockBBox(this.pageIndex, blockIndex, rect.left, rect.top, rect.right, rect.bottom);
                Handler handler = this.editor.mainHandler;
                handler.post(new EditorTask(this, list, block, this.pageIndex));
            } else {
                // Blocks exist but none returned a box, so code 16 is posted.
                this.editor.mainHandler.post(new TaskRunnable(this, 16));
            }
        }
    }
}
