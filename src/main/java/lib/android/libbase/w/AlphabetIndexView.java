/*
 * Builds one centred TextView per letter in a vertical LinearLayout. Each view's click hands its
 * letter to whichever listener is set at tap time.
 */
package lib.android.libbase.w;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/** A column of letters beside a list: tapping a letter tells the listener, which scrolls the list to it. */
public class AlphabetIndexView extends LinearLayout {

    public interface OnLetterSelectedListener {
        void onLetterSelected(String letter);
    }

    /**
     * May be null, and taps are then ignored. It is read on each tap, so a listener set after
     * setLetters still hears them.
     */
    private OnLetterSelectedListener listener;

    public AlphabetIndexView(Context context) {
        this(context, null);
    }

    public AlphabetIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnLetterSelectedListener(OnLetterSelectedListener listener) {
        this.listener = listener;
    }

    public void setLetters(List<String> letters) {
        // Old letters are removed first, so each call replaces the column instead of adding to it;
        // an empty list leaves the column empty.
        removeAllViews();
        for (String letter : letters) {
            TextView view = new TextView(getContext());
            view.setText(letter);
            view.setGravity(Gravity.CENTER);
            // The lambda captures the letter string itself, so a tap reports exactly the text that
            // view shows.
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onLetterSelected(letter);
                }
            });
            addView(view);
        }
    }
}
