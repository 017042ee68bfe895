package word.office.pelrevik.document.docx.reader.ui.viewer.pdf;

import app.dialog.SubscribeFinishDialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class KeyDismissListener implements DialogInterface.OnKeyListener {
    public final PDFRewardActivity activity;

    public KeyDismissListener(PDFRewardActivity rewardActivity) {
        this.activity = rewardActivity;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        int i2 = PDFRewardActivity.openCount;
        if (i != 4 || keyEvent.getAction() != 1) {
            return false;
        }
        SubscribeFinishDialog subscribeFinishDialog = this.activity.finishDialog;
        if (subscribeFinishDialog == null) {
            return true;
        }
        subscribeFinishDialog.dismiss();
        return true;
    }
}
