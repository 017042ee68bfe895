/*
 * Three callbacks through which a selection's characters arrive one TextChar at a time.
 */
package lib.android.pdfeditor;

/**
 * Receives the characters of a selection, line by line.
 */
public interface TextCharListener {
    void reset();

    void addChar(TextChar tc);

    void finishSelection();
}
