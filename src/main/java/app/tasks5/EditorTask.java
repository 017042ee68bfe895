/*
 * Runnable whose mode is fixed by the constructor used, so run's casts match the stored objects.
 * Mode 0 reports a BitmapCache error to its optional BannerAdHolder listener and the log. Mode 1
 * installs a new block list for a TextBlockCreateTask and marks the new block focused, selected
 * and anchored. It then starts editing it in the ADJUST_TEXT_BLOCK state, redraws, and posts a
 * BlockFocusTask to place the caret.
 */
package app.tasks5;

import android.content.Context;
import android.graphics.RectF;

import java.util.ArrayList;

import app.ads.BannerAdHolder;

import app.editor.tasks.BlockEntity;
import app.editor.tasks.BlockFocusTask;
import app.editor.tasks.TextBlockCreateTask;
import app.log.AnalyticsLogger;
import app.viewmodel.AdError2;

import lib.android.pdfeditor.PDFPageView;
import lib.android.text.editor.EditorView;
import lib.android.text.editor.PdfTextEditor;
import lib.android.text.editor.TextEditorState;

public final class EditorTask implements Runnable {
    public final int mode;
    public final Object target;
    public final Object payload;
    public final int code;
    public final Object extra;

    public EditorTask(BitmapCache target, Context payload, int code, String extra) {
        this.mode = 0;
        this.target = target;
        this.payload = payload;
        this.code = code;
        this.extra = extra;
    }

    /**
     * The value passed as errorCode is stored in code, which mode 1 reads as the page index for
     * BlockFocusTask.
     */
    public EditorTask(TextBlockCreateTask target, ArrayList payload, BlockEntity element, int errorCode) {
        this.mode = 1;
        this.target = target;
        this.payload = payload;
        this.extra = element;
        this.code = errorCode;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        switch (this.mode) {
            case 0: {
                BitmapCache cache = (BitmapCache) this.target;
                BannerAdHolder listener = cache.listener;
                Context context = (Context) this.payload;
                String message = (String) this.extra;
                int errorCode = this.code;
                String tag = cache.tag;

                if (listener != null)
                    listener.onError(context, new AdError2(tag + ":onError, errorCode: " + errorCode + " " + message, 1));

                // Logged even when no listener is set.
                AnalyticsLogger.getInstance().logToCrashlytics(tag + ":onError, errorCode: " + errorCode + " " + message);
                break;
            }

            case 1: {
                TextBlockCreateTask task = (TextBlockCreateTask) this.target;
                ArrayList newBlocks = (ArrayList) this.payload;
                BlockEntity block = (BlockEntity) this.extra;
                int pageIndex = this.code;

                // The list must be installed before beginBlockEdit so the new block is part of the
                // editor's blocks.
                task.editor.blocks = newBlocks;
                PDFPageView pdfPageView = task.editor.pageView;
                block.focused = true;
                block.selected = true;
                block.anchored = true;
                task.editor.beginBlockEdit(block, true);
                // The state is switched only after editing has begun on the new block.
                task.editor.setState(TextEditorState.ADJUST_TEXT_BLOCK);
                task.editor.pageView.invalidate();

                // place the caret just inside the left edge of the new block
                PdfTextEditor editor = task.editor;
                RectF rect = block.rect;
                // One unit inside the left edge, at vertical centre. For example, rect left 100,
                // top 40, bottom 60 gives x 101, y 50.
                float x = rect.left + 1.0F;
                float y = rect.centerY();
                EditorView editorView = editor.pageView.getEditorView();
                // Without an editor view no focus task is posted, though the block stays selected
                // and the state is already set.
                if (editorView != null) {
                    editorView.prepare();
                    BlockEntity current = editor.currentBlock;
                    // currentBlock is read after beginBlockEdit, so the task gets the editor's
                    // current block as it stands after that call.
                    editor.postTask(new BlockFocusTask(editor, current, pageIndex, x, y, false));
                }
                break;
            }
        }
    }
}
