/*
 * Declares the notifications an editor host receives: block selection, moves and deselection, text
 * input and submission, undo and redo, paging, scrolling, sizing, layout and state changes, and
 * select and font actions paired with info from the core.
 */
package app.editor.tasks;

import android.graphics.RectF;

import lib.android.pdfeditor.ZjPDFCore;
import lib.android.text.editor.TextEditorAction;
import lib.android.text.editor.TextEditorState;

public interface EditorCallback {
    void onBlockDeselected();

    void onTextSubmitted(String text, boolean isNewParagraph);

    void onSizeChanged(int availableWidth, int availableHeight);

    void onScrollTo(int offset);

    void onPageChanged(int pageNumber);

    void onUndo();

    void onRedo();

    void setDirty(boolean isDirty);

    void onPageSelected(int pageNumber);

    void onRefresh();

    void onEditingStarted();

    void onLayoutChanged();

    void onDismiss();

    void onSelectionEnd();

    void onInputCommitted(String passer, boolean compositionFinished);

    void setEditingEnabled(boolean internalEnabled);

    void onStateChanged(TextEditorState newState);

    void onTextChanged();

    void applySelectAction(TextEditorAction textEditorAction, ZjPDFCore.SelectInfo info);

    void onSelectionCleared();

    void applyFontAction(TextEditorAction textEditorAction, ZjPDFCore.FontInfo info);

    void onInvalidate();

    void onEditorHidden();

    void onRectChanged(RectF rect);

    /**
     * Carries the block's new rect together with the page number it is on.
     */
    void onBlockMoved(RectF rectF, int pageNumber);
}
