/*
 * Shows the displayed page as "n / total" on a small label that rides down the right edge of the
 * page area, at a height in proportion to the page's place in the document. setupLayout must run
 * first: it ties the label to a reader and a parent and places it. refresh then redraws the text
 * and the position after each page change. A touch that goes down or moves maps the finger's
 * height to a page and jumps the reader there. A touch that never strays more than half the
 * label's height counts as a tap.
 */
package lib.android.pdfeditor.scroll;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import lib.android.pdfeditor.ReaderView;

/**
 * The reader's scroll handle: sits at the right edge at the height of the current page in the
 * document and shows its number; dragging it goes through the pages.
 */
public class ZjScrollHandle extends TextView {

    /** Told where the handle stands (0 at the first page, 1 at the last) after each move. */
    public interface OnScrollListener {
        void onScrollUpdate(float fraction, boolean fromUser);
    }

    public ReaderView readerView;
    public OnScrollListener listener;
    /** The next page change is one jump, as from the go-to-page dialog, not a drag. */
    public boolean singleClick;
    /** Where a touch went down, and whether it has since moved off it: a touch that stays is a tap. */
    private float downY;
    private boolean dragged;

    public ZjScrollHandle(Context context) {
        super(context);
        // The backdrop is a translucent dark colour behind white, centred text. The padding is 8dp
        // across and 4dp down, scaled by density: at density 2 that is 16 and 8 pixels.
        setBackgroundColor(0xcc263238);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        int pad = Math.round(8 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
    }

    /** Puts the handle on the reader's parent, at its right edge. */
    public void setupLayout(ReaderView reader, FrameLayout parent) {
        readerView = reader;
        // Wrapping in both axes with END|TOP gravity pins the label to the top right corner; its
        // height on the page comes only from the translation that refresh sets.
        parent.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        refresh();
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    public void setSingClick(boolean single) {
        singleClick = single;
    }

    private float fraction() {
        int count = readerView.getPageCount();
        // Returns the page's place from 0 to 1: with 11 pages, index 5 gives 5/10 = 0.5. One page
        // or none gives 0, which also keeps the division away from zero.
        return count <= 1 ? 0f : readerView.getDisplayedViewIndex() / (float) (count - 1);
    }

    /** Shows the current page's number at its place. */
    public void refresh() {
        if (readerView == null || readerView.getPageCount() == 0) {
            return;
        }
        setText((readerView.getDisplayedViewIndex() + 1) + " / " + readerView.getPageCount());
        View parent = (View) getParent();
        float fraction = fraction();
        if (parent != null) {
            // The label travels over the parent's height less its own, so at fraction 1 its bottom
            // meets the parent's bottom. max(0, ...) keeps it at the top while the parent is
            // shorter than the label, as before layout.
            setTranslationY(fraction * Math.max(0, parent.getHeight() - getHeight()));
        }
        if (listener != null) {
            listener.onScrollUpdate(fraction, false);
        }
        // A jump marked by setSingClick lasts for one refresh only.
        singleClick = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View parent = (View) getParent();
        if (readerView == null || parent == null || readerView.getPageCount() == 0) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = event.getRawY();
            dragged = false;
        } else if (action == MotionEvent.ACTION_MOVE && Math.abs(event.getRawY() - downY) > getHeight() / 2f) {
            dragged = true;
        } else if (action == MotionEvent.ACTION_UP && !dragged) {
            performClick();
        }
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            int[] at = new int[2];
            parent.getLocationOnScreen(at);
            // The finger's height is taken in the parent's coordinates, less half the label, so
            // that the label's middle sits under the finger.
            float y = event.getRawY() - at[1] - getHeight() / 2f;
            // The value is clamped to 0..1, and the divisor is at least 1, so a parent no taller
            // than the label gives no division by zero.
            float fraction = Math.max(0f, Math.min(1f, y / Math.max(1, parent.getHeight() - getHeight())));
            // Rounds to the nearest page: with 11 pages, fraction 0.43 gives round(4.3) = index 4.
            int page = Math.round(fraction * (readerView.getPageCount() - 1));
            if (page != readerView.getDisplayedViewIndex()) {
                readerView.setDisplayedViewIndex(page);
            }
            if (listener != null) {
                listener.onScrollUpdate(fraction, true);
            }
        }
        // Every touch is consumed while a reader with pages is attached, so the pages beneath
        // never see it.
        return true;
    }
}
