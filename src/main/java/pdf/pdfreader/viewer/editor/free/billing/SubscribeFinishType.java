package pdf.pdfreader.viewer.editor.free.billing;

/**
 * What a subscription screen goes back to when it closes.
 */
public enum SubscribeFinishType {
    Init, Pdf, PdfSave, Word
}
