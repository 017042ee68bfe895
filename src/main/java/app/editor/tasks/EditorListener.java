/*
 * Typed input arrives as an array, so one onCharsTyped call may carry several characters and
 * backspaces together. A backspace in an empty field has its own method, and the bold and italic
 * toggles also receive a FontProvider.
 */
package app.editor.tasks;

import lib.android.pdfeditor.ZjPDFCore;
import lib.android.pdfeditor.viewer.PDFPreviewActivity;

/**
 * What the reader view hands the text editor of its pages: the characters and backspaces typed
 * into the editor's hidden field, and the style changes picked in the text tools.
 */
public interface EditorListener {
    /** Characters typed, as code points; -1 stands for a backspace. */
    void onCharsTyped(int[] codes);

    /** A backspace typed into an empty field. */
    void onBackspaceOnEmpty();

    void toggleBold(PDFPreviewActivity.FontProvider fonts);

    void toggleItalic(PDFPreviewActivity.FontProvider fonts);

    void setTextColor(int color);

    void setTextAlignment(ZjPDFCore.Alignment alignment);
}
