/*
 * Runs when all of the overlay's animations have ended. It applies the final styled count span to
 * the TextView, hides the overlay and clears the overlay's end callback, so a later animation end
 * cannot reapply this span. It carries the same span parameters as the runnable that registered
 * it.
 */
package word.office.docxviewer.document.docx.reader.billing.ui;

import app.functions.NullaryFunction;

import kotlin.Unit;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.widget.TextView;

import word.office.pelrevik.document.docx.reader.billing.ui.widget.SpringNumberOverlayView;

// Called when all overlay animations end: applies the final text and hides the overlay.
public final class FinishAnimationAction implements NullaryFunction {

    public final TextView textView;
    public final SubscriptionDarkActivity activity;
    public final String text;
    public final int start;
    public final int end;
    public final int color;
    public final float textSize;
    public final Typeface typeface;
    public final SpringNumberOverlayView overlay;

    public FinishAnimationAction(TextView textView, SubscriptionDarkActivity activity, String text,
                                 int start, int end, int color, float textSize,
                                 Typeface typeface, SpringNumberOverlayView overlay) {
        this.textView = textView;
        this.activity = activity;
        this.text = text;
        this.start = start;
        this.end = end;
        this.color = color;
        this.textSize = textSize;
        this.typeface = typeface;
        this.overlay = overlay;
    }

    @Override
    public final Object invoke() {
        SubscriptionDarkActivity.Companion companion = SubscriptionDarkActivity.companion;
        String text = this.text;
        SubscriptionDarkActivity activity = this.activity;
        activity.getClass();
        // The span is rebuilt from the stored range, color, size and typeface, so the TextView
        // ends with the same styling as the no-animation path.
        SpannableString span = SubscriptionDarkActivity.buildCountSpan(
                text, this.start, this.end, this.color, this.textSize, this.typeface
        );
        this.textView.setText(span);

        this.overlay.setVisibility(4);
        // Detaching here keeps this action from running again for animations started by a later
        // setup.
        this.overlay.setOnAllAnimationsEnd(null);

        // Unit is returned because NullaryFunction expects a value.
        return Unit.INSTANCE;
    }
}
