package word.office.docxviewer.document.docx.reader.billing.ui;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.widget.TextView;

// Runnable that fades the count text back in
public final class FadeInTextRunnable implements Runnable {
    public final TextView textView;
    public final SubscriptionDarkActivity activity;
    public final String text;
    public final int start;
    public final int end;
    public final int color;
    public final float textSize;
    public final Typeface typeface;

    public FadeInTextRunnable(TextView textView, SubscriptionDarkActivity activity, String text,
                              int start, int end, int color, float textSize, Typeface typeface) {
        this.textView = textView;
        this.activity = activity;
        this.text = text;
        this.start = start;
        this.end = end;
        this.color = color;
        this.textSize = textSize;
        this.typeface = typeface;
    }

    @Override
    public final void run() {
        SubscriptionDarkActivity.Companion companion = SubscriptionDarkActivity.companion;
        String text = this.text;
        SubscriptionDarkActivity activity = this.activity;
        activity.getClass();
        SpannableString span = SubscriptionDarkActivity.buildCountSpan(
                text, this.start, this.end, this.color, this.textSize, this.typeface
        );
        this.textView.setText(span);
        this.textView.animate().alpha(1.0f).setDuration(240L).start();
    }
}
