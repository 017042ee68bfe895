/*
 * Exposes a bottom sheet dialog's dismiss action to accessibility services while the dialog's j
 * flag is set, and performs it by cancelling the dialog; otherwise the node is marked not
 * dismissable and the action goes to the base handler.
 */
package sheet.ui;

import accessibility.NodeInfoWrapper;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import viewcompat.AccessibilityDelegateBase;

public final class AccessibilityDismissDelegate extends AccessibilityDelegateBase {
    public final BottomSheetDialog dialog;

    public AccessibilityDismissDelegate(BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onInitializeNodeInfo(View host, NodeInfoWrapper info) {
        // The base delegate fills the node first, so the dismiss settings below are applied on top
        // of its values.
        this.originalDelegate.onInitializeAccessibilityNodeInfo(host, info.nodeInfo);
        BottomSheetDialog sheetDialog = dialog;
        if (sheetDialog.j) {
            // 1048576 is AccessibilityNodeInfo.ACTION_DISMISS
            info.addAction(1048576);
            info.nodeInfo.setDismissable(true);
            return;
        }
        info.nodeInfo.setDismissable(false);
    }

    @Override
    public final boolean performAction(View view, int action, Bundle bundle) {
        if (action == 1048576) {
            BottomSheetDialog sheetDialog = dialog;
            if (sheetDialog.j) {
                sheetDialog.cancel();
                return true;
            }
        }
        return super.performAction(view, action, bundle);
    }
}
