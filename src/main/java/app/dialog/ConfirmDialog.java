package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import strings.StringDecoder;
import app.util.LocaleUtils;
import app.util.StatusBarUtils;
import lib.android.libbase.utils.WindowUtils;

public final class ConfirmDialog extends Dialog implements View.OnClickListener {
    public ConfirmDialogListener listener;
    public final WeakReference<Context> contextRef;
    public final String mode;

    public ConfirmDialog(Context context, String mode) {
        super(context, 2132017476);
        this.contextRef = new WeakReference<>(context);
        this.mode = mode;
    }

    public final void applyFullScreen() {
        Window window = this.getWindow();
        if (window != null) {
            StatusBarUtils.setup(this.getWindow());
            WindowUtils.configure(window);
        }
    }

    public final void setListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public final void dismiss() {
        try {
            super.dismiss();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case 2131427834:
                {
                    if (!TextUtils.equals(StringDecoder.decode("", ""), this.mode)) {
                        this.dismiss();
                    }
                    ConfirmDialogListener current = this.listener;
                    if (current != null) {
                        current.onConfirm();
                    }
                    break;
                }
            case 2131427835:
                {
                    this.dismiss();
                    ConfirmDialogListener current = this.listener;
                    if (current != null) {
                        current.close();
                    }
                    break;
                }
            default:
                break;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(2131624073);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        TextView confirmButton = this.findViewById(2131427834);
        confirmButton.setOnClickListener(this);
        this.findViewById(2131427835).setOnClickListener(this);
        TextView messageView = (TextView)this.findViewById(2131427726);
        Reference ref = this.contextRef;
        String string = ((Context)ref.get()).getString(2131951821);
        String text;
        if (LocaleUtils.isJapanese(this.getContext())) {
            text = ((Context)ref.get()).getString(2131951853, new Object[]{string, string});
        } else {
            text = ((Context)ref.get()).getString(2131951853, new Object[]{string});
        }
        int indexOf = text.indexOf(string);
        int end = string.length() + indexOf;
        SpannableString spanned = new SpannableString(text);
        spanned.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.getContext(), 2131099813)), indexOf, end, 17);
        if (LocaleUtils.isJapanese(this.getContext())) {
            ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(this.getContext(), 2131099813));
            int lastIndexOf = text.lastIndexOf(string);
            spanned.setSpan(span, lastIndexOf, string.length() + lastIndexOf, 17);
        }
        messageView.setText(spanned);
        TextView view = (TextView)this.findViewById(2131427727);
        if (TextUtils.equals(StringDecoder.decode("", ""), this.mode)) {
            view.setVisibility(View.VISIBLE);
            confirmButton.setText(this.getContext().getString(2131951984));
        } else {
            view.setVisibility(View.GONE);
            confirmButton.setText(this.getContext().getString(2131951721));
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = -1;
            attributes.height = -1;
            window.setAttributes(attributes);
        }
        StatusBarUtils.setup(this.getWindow());
        WindowUtils.configure(window);
    }

    public interface ConfirmDialogListener {
        void close();

        void onConfirm();
    }
}
