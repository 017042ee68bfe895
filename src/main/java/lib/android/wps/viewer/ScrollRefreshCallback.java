/*
 * Callback with two unrelated branches chosen by kind, each casting the held activity to the type
 * its branch needs. Kind 0 receives rectangles, hides the viewer's progress and, when the viewer
 * is not busy, asks the page list to refresh its pages. Any other kind receives a Boolean; on true
 * it clears the purchasing flag, writes that value into the purchase state flow and finishes the
 * subscription activity.
 */
package lib.android.wps.viewer;

import com.google.android.spw.java.awt.Rectangle;
import com.google.android.spw.system.beans.pagelist.APageListView;

import app.base.BaseActivity;
import kotlin.Unit;
import app.functions.UnaryFunction;

import kotlinx.coroutines.flow.MutableStateFlow;

import lib.android.wps.viewer.scroll.WPSViewerScrollHandleInter;

import word.office.pelrevik.document.docx.reader.billing.BillingConfigImpl;
import word.office.pelrevik.document.docx.reader.billing.ui.BaseSubscriptionActivity;

public final class ScrollRefreshCallback implements UnaryFunction {
    public final int kind;
    public final BaseActivity target;

    public ScrollRefreshCallback(BaseActivity baseActivity, int kind) {
        this.kind = kind;
        this.target = baseActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        BaseActivity caller = this.target;
        switch (kind) {
            case 0: {
                Rectangle[] clipRect = (Rectangle[]) obj;
                BaseWPSViewerActivity baseWPSViewerActivity = (BaseWPSViewerActivity) caller;
                baseWPSViewerActivity.hideProgress();
                if (!baseWPSViewerActivity.isBusy()) {
                    WPSViewerScrollHandleInter wPSViewerScrollHandleInter = baseWPSViewerActivity.scrollHandle;
                    APageListView listView = wPSViewerScrollHandleInter != null ? wPSViewerScrollHandleInter.getListView() : null;
                    if (listView != null) {
                        listView.refreshPages();
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                Boolean bool = (Boolean) obj;
                BaseSubscriptionActivity.Companion launcher = BaseSubscriptionActivity.Companion;
                // A null or false argument leaves the billing state and the screen untouched.
                if (bool != null && bool.equals(Boolean.TRUE)) {
                    BillingConfigImpl.purchasing = false;
                    MutableStateFlow stateFlow = (MutableStateFlow) BillingConfigImpl.purchaseState.getValue();
                    // publish the new flag atomically
                    Object previous;
                    // The loop rereads the current value and retries compareAndSet until no other
                    // writer has changed the flow in between, so the write lands on the latest
                    // value.
                    do {
                        previous = stateFlow.getValue();
                    } while (!stateFlow.compareAndSet(previous, BillingConfigImpl.purchasing));
                    ((BaseSubscriptionActivity) caller).finish();
                }
                return Unit.INSTANCE;
            }
        }
    }

}
