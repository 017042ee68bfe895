/*
 * Carries out edit mode's requests on the open word document, which it looks up afresh through the
 * activity's renderer on every call, so each action does nothing when the view is not a Word.
 * Edits are built as WordSaveBean records and applied by the page view, which keeps them in
 * saveBeans for saving and undo. undone holds what undo took back, and every new edit, styling,
 * typed change or successful save clears it. Clipboard actions, styling toggles and keyboard input
 * all funnel into edit, format or type, while the panel and close callbacks reach back to the
 * activity's sheet and menus.
 */
package lib.android.wps.viewer;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.google.android.spw.system.beans.WordSaveBean;
import com.google.android.spw.wp.control.PrintWord;
import com.google.android.spw.wp.control.Word;

import java.util.ArrayDeque;
import java.util.function.Consumer;

import app.params.ParamReader;
import app.params.TextAttributeMap;
import app.params.TextAttributes;
import app.params.TextDocument;

import app.selection.Highlight;
import lib.android.wps.viewer.dialog.WpsEditMoreSheetView;
import lib.android.wps.viewer.widget.WpsBottomEditMenuView;

/**
 * The office viewer's edit mode: what the bottom edit menu and the "more" sheet ask of the open
 * word document. Edits go through the engine's page view (PrintWord), which records them for the
 * docx save and takes them back; the selection is the word view's highlight.
 */
public final class EditModeHandler implements WpsBottomEditMenuView.EditMenuListener, WpsEditMoreSheetView.EditCallback {
    /**
     * The screen whose renderer, flags, sheet and menus every action goes through.
     */
    public final BaseWPSViewerActivity activity;
    /** The edits that undo took back, the last first, for redo. */
    public final ArrayDeque<WordSaveBean> undone = new ArrayDeque<>();
    /**
     * Set only by onKeyboardToggled and read back through isKeyboardVisible.
     */
    public boolean keyboardVisible;

    public EditModeHandler(BaseWPSViewerActivity activity) {
        this.activity = activity;
    }

    /** The word view of the open document, or null for other kinds. */
    public Word word() {
        // Looked up on every call, so a newly loaded document is picked up without rewiring.
        View view = activity.pageRenderer != null && activity.pageRenderer.controller != null
                ? activity.pageRenderer.controller.getView() : null;
        return view instanceof Word ? (Word) view : null;
    }

    /** Applies an edit (16384 inserts the text at start, 16385 deletes start to end); a new edit ends redo. */
    public void edit(int type, long start, long end, String text) {
        Word word = word();
        if (word == null) {
            return;
        }
        // An insert passes start equal to end: edit(16384, 10, 10, "ab") puts "ab" at 10, while
        // edit(16385, 10, 15, null) removes the five characters from 10 to 15.
        WordSaveBean bean = new WordSaveBean();
        bean.setOperationType((short) type);
        bean.setSelectStartOffset(start);
        bean.setSelectEndOffset(end);
        bean.setInsertText(text);
        word.getPrintWord().applyOperation(bean, true);
        // A new edit ends the redo history, since redoing older records after it could land on
        // changed text.
        undone.clear();
        // The selection collapses to caretOffset as the page view left it after the operation.
        word.getHighlight().setRange(word.getPrintWord().caretOffset, word.getPrintWord().caretOffset);
    }

    private ClipboardManager clipboard() {
        return (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    // The "more" sheet.

    @Override
    public void onUndo() {
        // Undo takes the last record in saveBeans; with no word view or an empty list, nothing
        // happens.
        Word word = word();
        if (word != null && !word.getPrintWord().saveBeans.isEmpty()) {
            PrintWord print = word.getPrintWord();
            WordSaveBean bean = print.saveBeans.get(print.saveBeans.size() - 1);
            print.undoOperation("undo", bean);
            // Pushed onto undone, so onRedo pops the newest undo first.
            undone.push(bean);
            // A styling is its text deleted and put back styled: both go back together.
            if (bean.getOperationType() == 16384 && bean.isPreserveAttributes() && !print.saveBeans.isEmpty()) {
                WordSaveBean delete = print.saveBeans.get(print.saveBeans.size() - 1);
                print.undoOperation("undo", delete);
                undone.push(delete);
            }
        }
    }

    @Override
    public void onRedo() {
        Word word = word();
        if (word != null && !undone.isEmpty()) {
            WordSaveBean bean = undone.pop();
            word.getPrintWord().redoOperation(bean);
            // The styled text goes back in after its deletion.
            if (bean.getOperationType() == 16385 && bean.isPreserveAttributes() && !undone.isEmpty()) {
                word.getPrintWord().redoOperation(undone.pop());
            }
        }
    }

    @Override
    public void onCut() {
        Word word = word();
        // Copies first, then deletes, so the text is on the clipboard before it leaves the
        // document; with no selection nothing happens.
        if (word != null && word.getHighlight().hasSelection()) {
            onCopy();
            edit(16385, word.getHighlight().getStart(), word.getHighlight().getEnd(), null);
        }
    }

    @Override
    public void onCopy() {
        Word word = word();
        if (word != null && word.getHighlight().hasSelection()) {
            Highlight selection = word.getHighlight();
            String text = word.getDocument().getText(selection.getStart(), selection.getEnd());
            // The clip's label is "text"; only plain text is put on the clipboard.
            clipboard().setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    @Override
    public void onPaste() {
        Word word = word();
        ClipData clip = clipboard().getPrimaryClip();
        // Only the first item's text is used; a clip with no text is ignored.
        if (word == null || clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return;
        }
        Highlight selection = word.getHighlight();
        // With a selection, the text is deleted first and the clip goes in at its start. For
        // example, with 5..9 selected, pasting "xy" deletes 5..9 and inserts at 5, which records
        // two edits.
        long at = word.getPrintWord().caretOffset;
        if (selection.hasSelection()) {
            at = selection.getStart();
            edit(16385, at, selection.getEnd(), null);
        }
        edit(16384, at, at, clip.getItemAt(0).getText().toString());
    }

    @Override
    public void onSelectAll() {
        Word word = word();
        if (word != null) {
            // Selects from 0 to the document's length.
            word.getHighlight().setRange(0, word.getDocument().getLength());
        }
    }

    /** Styles the selected text through the page view, which records it for the docx save. */
    public void format(Consumer<TextAttributeMap> style) {
        Word word = word();
        if (word == null || !word.getHighlight().hasSelection()) {
            return;
        }
        // The range is read before applyFormat and set again after it, so the styled text stays
        // selected.
        long start = word.getHighlight().getStart();
        long end = word.getHighlight().getEnd();
        word.getPrintWord().applyFormat(start, end, style);
        undone.clear();
        word.getHighlight().setRange(start, end);
    }

    /** The attributes of the selected text, as its first character has them. */
    private TextAttributes selected() {
        Word word = word();
        // Reads the attributes at the selection's start only; with a mixed selection whose first
        // character is bold, the toggle sets the whole selection to not bold.
        return ((TextDocument) word.getDocument()).attributesAt(word.getHighlight().getStart());
    }

    @Override
    public void onBoldToggled() {
        if (word() != null) {
            // The state of the first character decides the new state for the whole selection.
            boolean bold = ParamReader.isEnabled(null, selected());
            format(a -> ParamReader.setEnabled(a, !bold));
        }
    }

    @Override
    public void onItalicToggled() {
        if (word() != null) {
            boolean italic = ParamReader.isItalic(null, selected());
            format(a -> ParamReader.setItalic(a, !italic));
        }
    }

    @Override
    public void onUnderlineToggled() {
        if (word() != null) {
            // A width above 0 counts as on; the toggle writes 0 or 1.
            boolean underline = ParamReader.getBorderWidth(null, selected()) > 0;
            format(a -> ParamReader.setBorderWidth(a, underline ? 0 : 1));
        }
    }

    @Override
    public void onStrikeToggled() {
        if (word() != null) {
            boolean strike = ParamReader.isBlink(null, selected());
            format(a -> ParamReader.setBlink(a, !strike));
        }
    }

    @Override
    public void onFontSizeChanged(float size) {
        // The size is passed to setLineHeight as it is.
        format(a -> ParamReader.setLineHeight(a, size));
    }

    @Override
    public void onFontColorChanged(int color) {
        format(a -> ParamReader.setColor(a, color));
    }

    @Override
    public void onColorSelected(int color) {
        onFontColorChanged(color);
    }

    @Override
    public void onHighlightChanged(int color, boolean fromUser) {
        // The color is passed to setRegionId as it is.
        format(a -> ParamReader.setRegionId(a, color));
    }

    @Override
    public void onFontSelected(int index, String displayName, boolean isBuiltin) {
        // The font's list index is stored, not its name.
        format(a -> ParamReader.setRowCount(a, index));
    }

    /** Takes bold, italic, underline, strike-through and highlight off the selected text. */
    @Override
    public void onClearFormat() {
        // All five resets go in one format call over the same range; the last one uses -1, while
        // the others use false or 0.
        format(a -> {
            ParamReader.setEnabled(a, false);
            ParamReader.setItalic(a, false);
            ParamReader.setBorderWidth(a, 0);
            ParamReader.setBlink(a, false);
            ParamReader.setRegionId(a, -1);
        });
    }

    @Override
    public void onResetRequested() {
        onClearFormat();
    }

    /** Paragraph alignment: the engine's paragraphs keep the alignment they were read with. */
    @Override
    public void onAlignmentSelected(String style, boolean checked) {
    }

    // What the sheet reports of its panels (which one shows, where the font panel was opened from).

    @Override
    public void onToggleStyle(String style, boolean checked) {
    }

    @Override
    public void onFormatChanged(String panel, boolean show, boolean hadChange, boolean alwaysShow, boolean overlayShown) {
    }

    @Override
    public void onPanelChanged(int panel) {
    }

    @Override
    public void onFontPanelOpened(String source) {
    }

    /** The sheet's back on its main panel closes it. */
    @Override
    public void onBackPressed() {
        // Back, close and dismiss all end up dismissing the sheet.
        closeEditMenu();
    }

    @Override
    public void onClosed() {
        closeEditMenu();
    }

    @Override
    public void onDismissRequested() {
        closeEditMenu();
    }

    // The bottom edit menu. Each tool's click first asks isKeyboardShowing (may edit), then, in
    // order, the read-only tip (onItalicClick) and the not-editable message (isTextStyleOpen,
    // onFontNameChanged), as the edit button does with canEdit, showReadOnlyTip, supportsEditing
    // and showMessage; a selected panel tool closes (onUndoClick). The undo tool's own step is
    // onCloseClick; onBoldClick, onUnderlineClick, onStrikeClick and onRedoClick are the steps
    // the tools take before opening their panel, which the more sheet holds.

    @Override
    public void onHideKeyboard() {
        onKeyboardToggled(false);
    }

    @Override
    public void onShowKeyboard() {
        onKeyboardToggled(true);
    }

    @Override
    public boolean isKeyboardVisible() {
        return keyboardVisible;
    }

    @Override
    public void onKeyboardToggled(boolean visible) {
        // The flag and the menu are updated even when there is no word view.
        keyboardVisible = visible;
        if (activity.bottomEditMenu != null) {
            activity.bottomEditMenu.setOnKeyboardShowing(visible);
        }
        // The pages take the keyboard's text while it shows (DispatchRunnable kind 16 focuses them and shows it).
        Word word = word();
        if (word != null) {
            com.google.android.spw.system.beans.pagelist.APageListView pages = word.getPrintWord().getListView();
            // While the keyboard shows, key input goes to type; on hide it is set to null, so keys
            // stop editing.
            pages.keyboardInput = visible ? this::type : null;
            if (visible) {
                // Posting the runnable to the handler runs it after the current click has
                // finished.
                activity.handler.post(new app.dispatch2.DispatchRunnable(16, activity, pages));
            } else {
                app.viewer.util.KeyboardHelper.hideKeyboard(pages);
            }
        }
    }

    /**
     * Typed text replaces the selection or goes in at the caret; null deletes the selection or the
     * character before the caret. Both go through the engine host's text edits, which record them
     * for the docx save; the caret then stands after the edit.
     */
    public void type(String text) {
        Word word = word();
        // Typing is ignored unless a word view is in edit mode and l0_2.z() returns true.
        if (word == null || !activity.isEditing || !com.google.android.play.core.assetpacks.l0_2.z()) {
            return;
        }
        Highlight selection = word.getHighlight();
        // The range is the selection, or an empty range at the caret.
        long end = selection.hasSelection() ? selection.getEnd() : word.getPrintWord().caretOffset;
        long start = selection.hasSelection() ? selection.getStart() : end;
        app.edit.TextEditManager editor = com.google.android.play.core.assetpacks.l0_2.c.createTextEditManager(word.getPrintWord().resourceSource);
        // Null text with no selection deletes the character before the caret: with the caret at 12
        // it deletes 11..12, and at 0 the start becomes -1. With 5..9 selected it deletes 5..9.
        if (text == null ? editor.deleteTextWithSave(start < end ? start : start - 1, end) : editor.insertTextWithSave(text, start, end)) {
            // Redo is cleared and the caret reset only when the engine reports success.
            undone.clear();
            word.getHighlight().setRange(word.getPrintWord().caretOffset, word.getPrintWord().caretOffset);
        }
    }

    @Override
    public void onUndoClick() {
        closeEditMenu();
    }

    @Override
    public void onRedoClick() {
    }

    @Override
    public void onSaveClick() {
        // The returned result is not read here; a failure shows only the toast from saveDocument.
        activity.saveDocument();
    }

    @Override
    public void onFontClick() {
        openMoreSheet();
    }

    @Override
    public void onFontNameChanged(String fontName) {
        // Shows the font name as a toast.
        showMessage(fontName);
    }

    @Override
    public void onBoldClick() {
    }

    @Override
    public void onItalicClick() {
        showReadOnlyTip();
    }

    @Override
    public void onUnderlineClick() {
    }

    @Override
    public void onStrikeClick() {
    }

    @Override
    public void onAlignClick() {
        openMoreSheet();
    }

    @Override
    public void onIndentClick() {
        openMoreSheet();
    }

    @Override
    public void onListClick() {
        openMoreSheet();
    }

    @Override
    public void onTextStyleClick() {
        openMoreSheet();
    }

    @Override
    public void onParaStyleClick() {
        openMoreSheet();
    }

    /** A document that cannot be written back is read only. */
    @Override
    public boolean isReadOnly() {
        Word word = word();
        // Read only when there is no word view, no path, or a file that cannot be written.
        return word == null || word.mainControl.filePath == null || !new java.io.File(word.mainControl.filePath).canWrite();
    }

    @Override
    public void showReadOnlyTip() {
        showMessage(activity.getString(R.string.wps_word_edit_not_support));
    }

    @Override
    public boolean isTextStyleOpen() {
        // Answers with supportsEditing.
        return supportsEditing();
    }

    @Override
    public boolean isKeyboardShowing() {
        // Answers with canEdit.
        return canEdit();
    }

    @Override
    public void onTextColorClick() {
        openMoreSheet();
    }

    @Override
    public void onTextBgClick() {
        openMoreSheet();
    }

    @Override
    public void onInsertClick() {
        openMoreSheet();
    }

    @Override
    public void onMoreClick() {
        openMoreSheet();
    }

    @Override
    public void onColorPickerClick() {
        openMoreSheet();
    }

    @Override
    public void onCloseClick() {
        // The close tool undoes the last edit.
        onUndo();
    }

    @Override
    public boolean canEdit() {
        // Needs both a loaded document and a word view.
        return activity.isDocumentLoaded && word() != null;
    }

    @Override
    public boolean isEditing() {
        return activity.isEditing;
    }

    /** Only word documents read from a docx are edited and saved back. */
    @Override
    public boolean supportsEditing() {
        Word word = word();
        // The check ignores case: "Report.DOCX" passes, while "Report.doc" does not.
        return word != null && word.mainControl.filePath != null && word.mainControl.filePath.toLowerCase(java.util.Locale.ROOT).endsWith(".docx");
    }

    @Override
    public void exitEditing() {
        activity.exitEditMode();
    }

    @Override
    public void openEditMenu() {
        openMoreSheet();
    }

    @Override
    public void closeEditMenu() {
        // Dismisses the sheet only if it was ever built.
        if (activity.editMoreSheetView != null) {
            activity.editMoreSheetView.dismiss();
        }
    }

    @Override
    public void startEditing() {
        activity.enterEditMode("menu");
    }

    @Override
    public void showMessage(String message) {
        activity.showToast(message);
    }

    /** Opens the "more" sheet over the pages, made once a screen. */
    public void openMoreSheet() {
        activity.openMoreSheet();
    }
}
