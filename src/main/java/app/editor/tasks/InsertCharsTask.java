/*
 * Applies a batch of typed code points to the page being edited. In SELECT_TEXT the selection is
 * removed first. Each code is then handled in order: '\n' starts a new line, -1 in EDIT_TEXT is
 * counted as a pending deletion, and anything else is inserted. After the loop, run saves the page
 * once, records the action, refreshes, and updates the block handles.
 */
package app.editor.tasks;

import app.tasks.DispatchRunnable;
import app.dispatch2.CallbackRunnable;
import app.settings.DispatchingRunnable;

import lib.android.pdfeditor.ZjPDFCore;
import lib.android.text.editor.PdfTextEditor;
import lib.android.text.editor.TextEditorState;

public final class InsertCharsTask extends TimedTask {
    /* <h2>代码点的阵列。</h2>
        代码点阵列，若遇到换行符号时，值为 {@code 0x0A}。*/
    public final int[] codes;

    /* <h2>与 {@link #codes}对应的区块实体。</h2> */
	public final BlockEntity block;

    public final PdfTextEditor editor;

    /* <h2>与 {@link #codes}对应的页码。</h2> */
    public final int pageIndex;

    public InsertCharsTask(PdfTextEditor ed, int pIdx, int[] codes, BlockEntity blk) {
        this.editor    = ed;
		this.pageIndex = pIdx;
        this.codes     = codes;
        this.block     = blk;
    }

    @Override
    public final int getPriority() {
        return 97;
    }

    @Override
    public final void run() {
        if (editor.core == null) return;
        if (editor.pendingPage < 0) return;
        if (pageIndex != editor.pendingPage) return;

        if (editor.state != TextEditorState.EDIT_TEXT && editor.state != TextEditorState.SELECT_TEXT) return;
        // An empty codes array returns before the selection is touched, so nothing on the page
        // changes.
        if (codes.length == 0) return;

        // The selection is deleted without saving here; editorSaveContent below saves once, after
        // all the insertions.
        if (editor.state == TextEditorState.SELECT_TEXT) {
            editor.core.editorDeleteSelectChars(pageIndex);
            editor.mainHandler.post(new DispatchingRunnable(this, 13));
        }

		DispatchRunnable dspRunnable;
		dspRunnable = new DispatchRunnable(9, this, block);
		editor.mainHandler.post(dspRunnable);
        // repeatedDeletions counts consecutive -1 codes. The count is passed to deleteText before
        // the next newline or character, and it is reset to zero only when that call returns true,
        // in which case editor.currentFont, if set, is reapplied first. Example: codes {-1, -1,
        // 'a'} in EDIT_TEXT call deleteText with 2, then insert 'a'.
        int repeatedDeletions = 0;
        for (final int code : codes) {
            switch (code) {
                case '\n': {
                    if (PdfTextEditor.deleteText(editor, pageIndex, repeatedDeletions)) {
                        final ZjPDFCore.FontInfo font = editor.currentFont;
                        if (font != null) {
                            editor.core.editorSetFont(font);
                        }

                        repeatedDeletions = 0;
                    }

                    editor.core.editorNewline(pageIndex);
                    break;
                }

                case -1: {
                    if (editor.state == TextEditorState.EDIT_TEXT) {
                        repeatedDeletions++;
                        break;
                    }
                    // 非编辑状态时落入 default，作为一般字元插入
                }

                default: {
                    if (PdfTextEditor.deleteText(editor, pageIndex, repeatedDeletions)) {
                        final ZjPDFCore.FontInfo font = editor.currentFont;
                        if (font != null) {
                            editor.core.editorSetFont(font);
                        }
                        repeatedDeletions = 0;
                    }

                    editor.core.editorInsertChar(pageIndex, code);
                }
            }
        }

        // Deletions still pending after the last code are passed to deleteText here; both branches
        // then set block.anchored from whether the core reports the block as empty.
        if (repeatedDeletions > 0) {
            PdfTextEditor.deleteText(editor, pageIndex, repeatedDeletions);
			if (block != null) {
				block.anchored = editor.core.editorIsEmptyBlock(pageIndex, block.index);
			}
        } else {
			if (block != null) {
				block.anchored = editor.core.editorIsEmptyBlock(pageIndex, block.index);
			}
        }

        editor.core.editorSaveContent(pageIndex);
        editor.core.recordEditorTextOrImageAction(pageIndex);
        PdfTextEditor.refreshPageView(editor);

		if (block != null
			&& block.focused) {
			editor.core.setUseAddText(true);
		}

		if (editor.state == TextEditorState.SELECT_TEXT) {
			editor.mainHandler.post(new CallbackRunnable(this, 13));
		}

        PdfTextEditor.updateBlockHandles(editor, pageIndex);
    }

}
