package word.office.pelrevik.document.docx.reader.ui.viewer.pdf;

import android.app.Dialog;

import app.dialog.SubscribeFinishDialog;

import lib.android.pdfeditor.viewer.PDFPreviewActivity;

/**
 * The PDF viewer's base: it adds the reward and subscription gates in front of the viewer's paid
 * tools.
 */
public abstract class PDFRewardActivity extends PDFPreviewActivity {
    /** The reward offer's dialog while it shows. */
    public Dialog rewardDialog;
    /** The subscription-finish dialog while it shows; the back key dismisses it. */
    public SubscribeFinishDialog finishDialog;
}
