/*
 * One of these is current at a time; NONE means no text or image tool is active.
 */
package lib.android.text.editor;

/**
 * What the PDF text editor is doing: nothing, selecting text, editing it, adjusting a text block
 * or an image, or adding text.
 */
public enum TextEditorState {
    NONE, SELECT_TEXT, EDIT_TEXT, ADJUST_TEXT_BLOCK, ADJUST_IMAGE, ADD_TEXT
}
