package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.listener.ActionCallback;
import app.ui.dialog.BaseBottomSheetDialog;

public final class MessageDialog3 extends BaseBottomSheetDialog {
    public final ActionCallback callback;
    public final String message;
    public TextView messageView;
    public final String title;
    public TextView titleView;

    public MessageDialog3(Context context, String title, String message, ActionCallback callback) {
        super(context);
        this.title = title;
        this.message = message;
        this.callback = callback;
        this.initialize();
    }

    public MessageDialog3(Context context, String title, String message) {
        this(context, title, message, null);
        this.initialize();
    }

    @Override
    public final int getLayoutId() {
        return 2131624051;
    }

    @Override
    public final void beforeInflate() {
    }

    @Override
    public final void afterInflate() {
        this.setCanceledOnTouchOutside(false);
        this.expandFully = false;
        this.titleView = this.findViewById(2131427830);
        this.messageView = this.findViewById(2131427829);
        String s = this.title;
        if (!TextUtils.isEmpty(s)) {
            this.titleView.setText(s);
        }

        String message = this.message;
        if (!TextUtils.isEmpty(message)) {
            this.messageView.setText(message);
        }

        this.findViewById(2131427842).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MessageDialog3.this.cancel();
                ActionCallback callback = MessageDialog3.this.callback;
                if (callback != null) {
                    callback.run();
                }
            }
        });
    }
}
