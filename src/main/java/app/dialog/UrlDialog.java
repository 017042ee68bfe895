package app.dialog;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import app.base.BaseActivity;
import strings.StringDecoder;
import app.ui.dialog.BaseBottomSheetDialog;
import lib.android.libbase.utils.ThrottledClickListener;

public final class UrlDialog extends BaseBottomSheetDialog {

    public final BaseActivity activity;
    public TextView cancelButton;
    public TextView linkButton;
    public String url;
    public FailureCallback failureListener;

    public UrlDialog(BaseActivity activity, String url) {
        super(activity);
        this.activity = activity;
        this.url = url;
        initialize();
    }

    @Override
    public final int getLayoutId() {
        return 2131624068;
    }

    @Override
    public final void beforeInflate() {}

    @Override
    public final void afterInflate() {
        if (getContext() == null) {
            return;
        }
        cancelButton = (TextView) findViewById(2131429161);
        linkButton = (TextView) findViewById(2131429255);
        TextView messageView = (TextView) findViewById(2131429165);
        if (url == null) {
            url = "";
        }
        try {
            String string = getContext().getString(2131951870, url);
            ColorStateList list = ColorStateList.valueOf(getContext().getColor(2131099813));
            SpannableString string1 = new SpannableString(string);
            int indexOf = string.indexOf(url);
            if (indexOf != -1) {
                string1.setSpan(
                        new TextAppearanceSpan("", 0, -1, list, null),
                        indexOf,
                        url.length() + indexOf,
                        33);
            }
            messageView.setText(string1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        cancelButton.setOnClickListener(
                new ThrottledClickListener() {
                    @Override
                    public final void onThrottledClick(View view) {
                        UrlDialog.this.dismiss();
                    }
                });
        linkButton.setOnClickListener(
                new ThrottledClickListener() {
                    @Override
                    public final void onThrottledClick(View view) {
                        UrlDialog dialog = UrlDialog.this;
                        dialog.dismiss();
                        try {
                            Intent intent = new Intent(
                                    StringDecoder.decode(
                                            "",
                                            ""),
                                    Uri.parse(dialog.url.trim()));
                            dialog.activity.startActivity(intent);
                        } catch (Exception e) {
                            FailureCallback listener = dialog.failureListener;
                            if (listener != null) {
                                listener.onFailure();
                            }
                        }
                    }
                });
    }

    public final void setFailureListener(FailureCallback listener) {
        this.failureListener = listener;
    }

    public interface FailureCallback {
        void onFailure();
    }
}
