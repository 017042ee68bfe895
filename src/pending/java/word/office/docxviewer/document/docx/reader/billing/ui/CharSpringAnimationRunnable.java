/*
 * Lays a per-character spring overlay over the numeric span [start, end) of a TextView and
 * animates it to a new count. With no layout yet, it sets the final styled span directly. When the
 * span wraps onto another line, it fades the text out and hands off to FadeInTextRunnable.
 * Otherwise it measures the characters of measuredText, scales their widths to the span's
 * on-screen width, sizes the overlay's slots to match and starts the animation, and
 * FinishAnimationAction restores the styled text once all animations end. Every path stores
 * position as the activity's lastCount, which a later run reads as the previous value.
 */
package word.office.docxviewer.document.docx.reader.billing.ui;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.TextPaint;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;

import java.util.ArrayList;

import word.office.pelrevik.document.docx.reader.billing.ui.widget.SpringNumberOverlayView;

// Places the spring overlay over the number span, or fades the text instead when the span wraps lines.
public final class CharSpringAnimationRunnable implements Runnable {
    public final TextView textView;
    public final SubscriptionDarkActivity activity;
    public final String text;
    public final int start;
    public final int end;
    public final int color;
    public final float textSize;
    public final Typeface typeface;
    public final int position;
    public final SpringNumberOverlayView overlay;
    public final String measuredText;

    public CharSpringAnimationRunnable(TextView textView,
                                       SubscriptionDarkActivity activity,
                                       String text, int start, int end, int color,
                                       float textSize, Typeface typeface,
                                       int pos, SpringNumberOverlayView overlay,
                                       String measuredText) {
        this.textView = textView;
        this.activity = activity;
        this.text = text;
        this.start = start;
        this.end = end;
        this.color = color;
        this.textSize = textSize;
        this.typeface = typeface;
        this.position = pos;
        this.overlay = overlay;
        this.measuredText = measuredText;
    }

    @Override
    public final void run() {
        SubscriptionDarkActivity.Companion companion = SubscriptionDarkActivity.companion;
        TextView textView = this.textView;
        Layout layout = textView.getLayout();
        String drawText = this.text;
        SubscriptionDarkActivity activity = this.activity;
        int start = this.start;
        int end = this.end;
        int color = this.color;
        float textSize = this.textSize;
        Typeface typeface = this.typeface;
        int position = this.position;

        // Without a layout, character positions cannot be measured, so the final text is shown
        // with no animation.
        if (layout == null) {
            activity.getClass();
            textView.setText(SubscriptionDarkActivity.buildCountSpan(drawText, start, end, color, textSize, typeface));
            activity.lastCount = Integer.valueOf(position);
            return;
        }

        // end is exclusive, so end - 1 is the last character of the span. A different line from
        // start means the span wraps.
        int numLineStart = layout.getLineForOffset(start);
        int numLineEnd = layout.getLineForOffset(end - 1);

        SpringNumberOverlayView overlay = this.overlay;

        // A wrapped span can't be covered by a single-line overlay. The text fades out over 240
        // ms, FadeInTextRunnable takes over at the end, and the overlay is hidden (4 is
        // INVISIBLE).
        if (numLineStart != numLineEnd) {
            activity.getClass();
            textView.animate().cancel();
            ViewPropertyAnimator viewPropertyAnimatorAnimate = textView.animate();
            viewPropertyAnimatorAnimate.alpha(0.0f).setDuration(240L).withEndAction(
                    new FadeInTextRunnable(textView, activity, drawText, start, end, color, textSize, typeface)
            ).start();
            activity.lastCount = Integer.valueOf(position);
            overlay.setVisibility(4);
            return;
        }

        // The two offsets can come back in either order, hence min/max. Adding left padding turns
        // layout coordinates into view coordinates.
        float h1 = layout.getPrimaryHorizontal(start);
        float h2 = layout.getPrimaryHorizontal(end);
        float hMin = Math.min(h1, h2) + textView.getPaddingLeft();
        float hMax = Math.max(h1, h2) + textView.getPaddingLeft();

        int length = this.measuredText.length();
        // Flag 1 is ANTI_ALIAS_FLAG. Measuring falls back to the TextView's own typeface when none
        // was passed.
        Paint measurePaint = new TextPaint(1);
        Typeface measureTypeface = this.typeface;
        if (measureTypeface == null) {
            measureTypeface = textView.getTypeface();
        }
        measurePaint.setTypeface(measureTypeface);
        measurePaint.setTextSize(textSize);

        float[] widths = new float[length];
        measurePaint.getTextWidths(this.measuredText, 0, length, widths);

        float totalWidth = 0.0f;
        for (int i = 0; i < length; i++) {
            totalWidth += widths[i];
        }
        // Scale stretches measured widths to the span's real width. For example, widths 10 and 10
        // (total 20) over a 30 px span give scale 1.5 and slots [hMin, hMin+15] and [hMin+15,
        // hMin+30]. A zero total, as with empty text, keeps scale at 1 and avoids dividing by
        // zero.
        float scale = totalWidth > 0.0f ? (hMax - hMin) / totalWidth : 1.0f;

        float[] charLefts = new float[length];
        float[] charRights = new float[length];
        float cx = hMin;
        for (int i = 0; i < length; i++) {
            charLefts[i] = cx;
            float w = widths[i] * scale;
            cx += w;
            charRights[i] = cx;
        }

        // Vertical metrics come from the span's single line, offset by top padding like the
        // horizontal ones.
        float lineTop = (float) layout.getLineTop(numLineStart) + textView.getPaddingTop();
        float lineBottom = (float) layout.getLineBottom(numLineStart) + textView.getPaddingTop();
        float baseline = (float) layout.getLineBaseline(numLineStart) + textView.getPaddingTop();

        Paint paint = overlay.textPaint;
        Typeface drawTypeface;
        // Drawing falls back to DEFAULT_BOLD, while measuring above falls back to the TextView's
        // typeface.
        if (typeface == null) {
            drawTypeface = Typeface.DEFAULT_BOLD;
        } else {
            drawTypeface = typeface;
        }
        paint.setTypeface(drawTypeface);
        paint.setTextSize(textSize);
        paint.setColor(color);
        overlay.invalidate();
        overlay.baselineY = baseline;
        // Each digit slides by one full line height.
        overlay.slideDistance = lineBottom - lineTop;

        ArrayList<SpringNumberOverlayView.CharSlot> slots = overlay.slots;
        // Slots are grown or trimmed to exactly one per character. Removed slots cancel their
        // running animations first.
        while (slots.size() < length) {
            slots.add(new SpringNumberOverlayView.CharSlot(0));
        }
        while (slots.size() > length) {
            slots.remove(slots.size() - 1).cancelAnimations();
        }

        for (int i = 0; i < length; i++) {
            SpringNumberOverlayView.CharSlot slot = slots.get(i);
            slot.left = charLefts[i];
            slots.get(i).right = charRights[i];
        }

        overlay.invalidate();
        overlay.setVisibility(0);

        FinishAnimationAction onEnd = new FinishAnimationAction(
                textView, activity, drawText, start, end, color, textSize, typeface, overlay
        );
        // This callback fires once every slot has finished animating.
        overlay.setOnAllAnimationsEnd(onEnd);

        Integer previous = activity.lastCount;
        // A fresh overlay with a known earlier count is first set to that count with the flag
        // false. The call with true then starts from the old number instead of from nothing.
        if (overlay.lastValue == null && previous != null) {
            overlay.animateToNumber(previous, false);
        }
        overlay.animateToNumber(position, true);

        activity.lastCount = Integer.valueOf(position);
    }
}
