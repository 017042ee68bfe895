/*
 * One callback that receives the PDFReaderView once it is known.
 */
package lib.android.pdfeditor;

/** Hears the reader view that the text editor's page works in, once it is known. */
public interface ReaderAttachCallback {
    void onViewChanged(PDFReaderView view);
}
