/*
 * Names the five document kinds; BaseViewerActivity picks one from the file name's suffix.
 */
package lib.android.pdfeditor.viewer.data;

/**
 * The kinds of document that the viewers open.
 */
public enum ViewFileType {
    PDF, PPT, EXCEL, WORD, TXT
}
