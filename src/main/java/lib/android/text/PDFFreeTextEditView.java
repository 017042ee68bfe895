/*
 * An EditText with small read-outs of its editing state, frame, text colour and text size.
 */
package lib.android.text;

import android.content.Context;

import android.graphics.RectF;

import androidx.appcompat.widget.AppCompatEditText;

/** The field in which a free-text annotation is typed on a page. */
public class PDFFreeTextEditView extends AppCompatEditText {
    public PDFFreeTextEditView(Context context) {
        super(context);
    }

    /** Whether text is being typed into it now. */
    public boolean isEditing() {
        // Both are needed: a focused view that is hidden, or a shown view without focus, counts as
        // not editing.
        return isShown() && hasFocus();
    }

    /** Where it stands in its container. */
    public RectF getFrame() {
        // Built from layout positions, so it is in the parent's coordinates and ignores
        // translation and scale.
        return new RectF(getLeft(), getTop(), getRight(), getBottom());
    }

    public int getTextColor() {
        return getCurrentTextColor();
    }

    /** The size its text was given, in pixels. */
    public float getOriginFontSize() {
        // getTextSize is in pixels rather than sp, so the screen's scaling is already included.
        return getTextSize();
    }
}
