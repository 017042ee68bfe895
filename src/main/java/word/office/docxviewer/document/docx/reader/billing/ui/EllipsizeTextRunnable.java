package word.office.docxviewer.document.docx.reader.billing.ui;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import appinfo.AppInfo;

import strings.StringDecoder;

import word.office.docxviewer.document.docx.reader.R;
import word.office.pelrevik.document.docx.reader.billing.ui.BaseSubscriptionActivity;

// Replaces the label's text when it is wider than the space left beside the package row.
public final class EllipsizeTextRunnable implements Runnable {

    public final BaseSubscriptionActivity activity;
    public final TextView textView;
    public final String suffix;

    public EllipsizeTextRunnable(BaseSubscriptionActivity activity, TextView textView, String suffix) {
        this.activity = activity;
        this.textView = textView;
        this.suffix = suffix;
    }

    @Override
    public final void run() {
        BaseSubscriptionActivity.Companion launcher = BaseSubscriptionActivity.Companion;

        BaseSubscriptionActivity baseSubscriptionActivity = this.activity;
        RelativeLayout root = (RelativeLayout) baseSubscriptionActivity.findViewById(R.id.root);

        LinearLayout ll = (LinearLayout) baseSubscriptionActivity.findViewById(R.id.llPackage);

        if (ll != null) {
            int rootWidth = root.getMeasuredWidth();
            int llWidth = ll.getMeasuredWidth();
            int margin = AppInfo.dpToPx(baseSubscriptionActivity, 65.0f);
            int available = (rootWidth - llWidth) - margin;
            int textWidth = this.textView.getMeasuredWidth();
            if (available < textWidth) {
                TextView tv = this.textView;
                String string = StringDecoder.decode("", "");
                tv.setText(string + this.suffix);
            }
        }
    }
}
