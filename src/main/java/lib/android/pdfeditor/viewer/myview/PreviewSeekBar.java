/*
 * Wraps AppCompatSeekBar so that callers give a single SeekBarCallback instead of the platform's
 * three-method listener. Only progress changes are passed on, together with the fromUser flag;
 * touch start and stop are dropped.
 */
package lib.android.pdfeditor.viewer.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import app.listener2.SeekBarCallback;

/**
 * The add-text size sheet's seek bar: tells its listener each change of the size, and can slide
 * back to its default size, telling the callback the size it ends on.
 */
public class PreviewSeekBar extends AppCompatSeekBar {
    /** The value of the slide back to the default, the progress each of its steps covers, and the step it is at. */
    public float animValue;
    public float scale = 1f;
    public int currentStep;
    public int defaultProgress;
    /** Hears the size that the slide back ends on (an AddTextChangeSizeBottomSheetView.SizeChangeListener). */
    public Object callback;

    public PreviewSeekBar(Context context) {
        super(context);
    }

    public PreviewSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnProgressChangedListener(SeekBarCallback listener) {
        // Replaces any listener set earlier, since a SeekBar holds only one
        // OnSeekBarChangeListener.
        setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for user drags and for setProgress calls alike; fromUser tells the two
                // apart.
                listener.onProgressChanged(progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
