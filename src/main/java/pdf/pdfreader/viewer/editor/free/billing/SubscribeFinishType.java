/*
 * Names the screen or action a subscription flow returns to once it closes.
 */
package pdf.pdfreader.viewer.editor.free.billing;

/**
 * What a subscription screen goes back to when it closes.
 */
public enum SubscribeFinishType {
    Init, Word2Pdf, Pdf2Word, PdfSave, WordSave
}
