/*
 * Callback whose kind picks one of two branches, each casting the held activity to the type it
 * needs. Kind 0 handles layout rectangles for the viewer: it hides progress, clears the
 * first-layout flag, and then either highlights the rectangles while editing or refreshes the page
 * list otherwise. Any other kind reacts to a subscription finish type on the reward screen.
 */
package lib.android.wps.viewer;

import com.google.android.spw.java.awt.Rectangle;
import com.google.android.spw.system.beans.pagelist.APageListView;

import app.base.BaseActivity;
import kotlin.Unit;
import app.functions.UnaryFunction;

import lib.android.wps.viewer.scroll.WPSViewerScrollHandleInter;

import pdf.pdfreader.viewer.editor.free.billing.SubscribeFinishType;

import word.office.pelrevik.document.docx.reader.billing.BillingConfigImpl;
import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.PDFRewardActivity;

public final class LayoutCallback implements UnaryFunction {
    public final int kind;
    public final BaseActivity target;

    public LayoutCallback(BaseActivity baseActivity, int i) {
        this.kind = i;
        this.target = baseActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        BaseActivity caller = this.target;
        switch (kind) {
            case 0: {
                Rectangle[] layoutBounds = (Rectangle[]) obj;
                int i = BaseWPSViewerActivity.INIT_MARKER;
                BaseWPSViewerActivity viewer = (BaseWPSViewerActivity) caller;
                viewer.hideProgress();
                if (viewer.firstLayout) {
                    viewer.firstLayout = false;
                }
                if (viewer.editing) {
                    // While the viewer is busy, the rectangles are dropped, not queued.
                    if (!viewer.isBusy()) {
                        viewer.highlightRects(layoutBounds);
                    }
                } else {
                    WPSViewerScrollHandleInter scrollHandleInter = viewer.scrollHandle;
                    APageListView listView = scrollHandleInter != null ? scrollHandleInter.getListView() : null;
                    BaseViewerActivity.refreshListView(viewer, listView);
                }
                return Unit.INSTANCE;
            }
            default: {
                SubscribeFinishType type = (SubscribeFinishType) obj;
                int i2 = PDFRewardActivity.INIT_MARKER;
                // Only the Pdf2Word and PdfSave types act; any other type, including null, returns
                // with no effect.
                if (type == SubscribeFinishType.Pdf2Word || type == SubscribeFinishType.PdfSave) {
                    PDFRewardActivity pdfRewardActivity = (PDFRewardActivity) caller;
                    pdfRewardActivity.finishType = type;
                    // The stored finish type goes back to Init before the result is shown, while
                    // the activity keeps its own copy in finishType.
                    BillingConfigImpl.INSTANCE.setSubscribeFinishType(SubscribeFinishType.Init);
                    if (BillingConfigImpl.INSTANCE.isEntranceEnabled()) {
                        pdfRewardActivity.onSubscribed(false);
                    } else if (pdfRewardActivity.getResources().getConfiguration().orientation == 2) {
                        // back to portrait first; the reward is shown after the rotation
                        pdfRewardActivity.setRequestedOrientation(1);
                        // The flag records that the rotation was requested. 2 and 1 are Android's
                        // landscape and portrait constants.
                        pdfRewardActivity.rotatedForReward = true;
                    } else {
                        // In portrait, the reward dialog opens right away.
                        pdfRewardActivity.showRewardDialog();
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }

}
