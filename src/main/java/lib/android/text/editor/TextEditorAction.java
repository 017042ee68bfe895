/*
 * Plain constants; BaseFont hands one to the editor together with its current font.
 */
package lib.android.text.editor;

/**
 * The text editor's formatting actions on the selected text, and the refresh of its state.
 */
public enum TextEditorAction {
    REFRESH_STATE, AUTO_APPLY_FONT, BOLD, ITALIC, INCREASE_SIZE, REDUCE_SIZE, CHANGE_TEXT_SIZE, CHANGE_FONT
}
