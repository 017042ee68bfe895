/*
 * Runnable whose untyped fields are cast according to mode. Mode 0 reports a DocumentChangeTask
 * error to its optional listener and the log. Any other mode installs a post-deletion block list
 * into a BlockDeleteTask's editor, moves the selection and redraws the page. The constructor casts
 * nothing, so callers must pass target, payload and extra of the types the chosen branch expects,
 * or run throws ClassCastException.
 */
package app.tasks5;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.ads.AppOpenAdHolder;

import app.editor.tasks.BlockDeleteTask;
import app.editor.tasks.BlockEntity;
import app.log.AnalyticsLogger;
import app.viewmodel.AdError2;

public final class EditorSelectionTask implements Runnable {
    public final int mode;
    public final Object target;
    public final Object payload;
    public final int code;
    public final Object extra;

    public EditorSelectionTask(Object target, Object payload, int code, Object extra, int mode) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
        this.code = code;
        this.extra = extra;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        switch (this.mode) {
            case 0: {
                DocumentChangeTask task = (DocumentChangeTask) this.target;
                AppOpenAdHolder listener = task.listener;
                Context context = (Context) this.payload;
                String message = (String) this.extra;
                int errorCode = this.code;
                String tag = task.tag;

                // The listener is optional; the log line below is written either way.
                if (listener != null)
                    listener.onError(context, new AdError2(tag + ":onError, errorCode: " + errorCode + " " + message, 1));

                AnalyticsLogger.getInstance().logToCrashlytics(tag + ":onError, errorCode: " + errorCode + " " + message);
                break;
            }

            default: {
                BlockDeleteTask task = (BlockDeleteTask) this.target;
                ArrayList newBlocks = (ArrayList) this.payload;
                int pageIndex = this.code;
                BlockEntity block = (BlockEntity) this.extra;

                // The new list is installed first, so the searches below look only through the
                // blocks left after deletion.
                task.editor.blocks = newBlocks;
                List<BlockEntity> list = task.editor.blocks;

                // With no current block, or a negative pageIndex, the selection is left alone, but
                // the page is still redrawn.
                if (task.editor.currentBlock != null && pageIndex >= 0) {
                    int currentIndex = task.editor.currentBlock.index;
                    BlockEntity _block = null;
                    // When the current block's index is below the deleted block's (extra), the
                    // same index is looked up again in the new list. For example, current 2 and
                    // deleted 5 search for index 2.
                    if (currentIndex < block.index) {
                        // Search for the block to focus on after deletion
                        for (BlockEntity safe : list) {
                            if (safe.index == currentIndex) {
                                _block = safe;
                                break;
                            }
                        }

                        // The old selection is cleared even if no match turns up, which leaves no
                        // block selected.
                        task.editor.currentBlock.selected = false;
                        if (_block != null) {
                            _block.selected = true;
                            task.editor.beginBlockEdit(_block, true);
                        }
                    } else {
                        // look for the block just before the current one
                        int previousIndex = task.editor.currentBlock.index - 1;
                        for (BlockEntity safe : list) {
                            if (safe.index == previousIndex) {
                                _block = safe;
                                break;
                            }
                        }

                        // Here the selection moves only when a match exists; otherwise the current
                        // block stays selected.
                        if (_block != null) {
                            task.editor.currentBlock.selected = false;
                            _block.selected = true;
                            task.editor.beginBlockEdit(_block, true);
                        }
                    }
                }

                // Redraws unconditionally, so the removed block disappears even when the selection
                // did not change.
                task.editor.pageView.invalidate();
                break;
            }
        }
    }
}
