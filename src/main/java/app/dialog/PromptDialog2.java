package app.dialog;

import android.view.View;
import android.widget.TextView;

import app.ui.dialog.BaseBottomSheetDialog;
import lib.android.libbase.utils.ThrottledClickListener;
import word.office.pelrevik.document.docx.reader.MainActivity;

public final class PromptDialog2 extends BaseBottomSheetDialog {
    public TextView cancelButton;
    public TextView confirmButton;
    public PromptCallback confirmListener;

    public PromptDialog2(MainActivity activity) {
        super(activity);
        this.initialize();
    }

    @Override
    public final int getLayoutId() {
        return 2131624041;
    }

    @Override
    public final void beforeInflate() {
    }

    @Override
    public final void afterInflate() {
        this.setCanceledOnTouchOutside(false);
        this.expandFully = false;
        TextView content = this.findViewById(2131427795);
        String formatArg = this.getContext().getString(2131952323);
        Object[] paramArgs = new Object[]{formatArg};
        content.setText(this.getContext().getString(2131952331, paramArgs));
        this.cancelButton = this.findViewById(2131427792);
        this.confirmButton = this.findViewById(2131427794);
        this.cancelButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public final void onThrottledClick(View view) {
                PromptDialog2.this.cancel();
            }
        });
        this.confirmButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public final void onThrottledClick(View view) {
                PromptCallback confirmListener = PromptDialog2.this.confirmListener;
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }

                PromptDialog2.this.cancel();
            }
        });
    }

    public final void setConfirmListener(PromptCallback promptCallback) {
        this.confirmListener = promptCallback;
    }

    public interface PromptCallback {
        void onConfirm();
    }
}
