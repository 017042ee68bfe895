/*
 * Bottom-sheet confirmation with a cancel button and a confirm button. Confirm runs the registered
 * delete callback and then closes the sheet, while cancel only closes it. setDeleteListener stores
 * the callback and then calls the base class initialize, and afterInflate looks up both buttons
 * and attaches their click handlers.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.base.BaseActivity;
import lib.android.libbase.utils.ThrottledClickListener;
import app.ui.dialog.BaseBottomSheetDialog;

public final class DeleteConfirmDialog extends BaseBottomSheetDialog {
    public TextView cancelButton;
    public TextView confirmButton;
    /**
     * Read when confirm is tapped, not when the handler is attached; while null, confirm only
     * closes the sheet.
     */
    public OnDeleteListener deleteListener;

    public interface OnDeleteListener {
        void delete();
    }

    public DeleteConfirmDialog(BaseActivity baseActivity) {
        super(baseActivity);
    }

    public DeleteConfirmDialog(Context context) {
        super(context);
    }

    @Override // app.ui.dialog.BaseBottomSheetDialog
    public final void beforeInflate() {
    }

    @Override // app.ui.dialog.BaseBottomSheetDialog
    public final int getLayoutId() {
        return 2131624029;
    }

    @Override // app.ui.dialog.BaseBottomSheetDialog
    public final void afterInflate() {
        // A tap outside the sheet does not cancel it, so the sheet is closed through the two
        // buttons.
        setCanceledOnTouchOutside(false);
        expandFully = false;
        this.cancelButton = (TextView) findViewById(2131427728);
        this.confirmButton = (TextView) findViewById(2131427730);
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                DeleteConfirmDialog.this.cancel();
            }
        });
        // The delete callback runs before cancel, so it acts while the sheet is still showing;
        // cancel runs whether or not a callback is set.
        this.confirmButton.setOnClickListener(new ThrottledClickListener() {
            @Override // lib.android.libbase.utils.ThrottledClickListener
            public void onThrottledClick(View view) {
                if (DeleteConfirmDialog.this.deleteListener != null) {
                    DeleteConfirmDialog.this.deleteListener.delete();
                }
                DeleteConfirmDialog.this.cancel();
            }
        });
    }

    public final void setDeleteListener(OnDeleteListener onDeleteListener) {
        this.deleteListener = onDeleteListener;
        // Stores the callback first and then calls initialize, so each call to this setter also
        // runs initialize.
        initialize();
    }
}
