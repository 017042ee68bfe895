package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Stand-in for the PhotoView library (not served): an image view that keeps the zoom levels it is
 * given; pinch zoom itself is not rebuilt.
 */
public class PhotoView extends AppCompatImageView {
    private float mediumScale = 1.75f;
    private float maximumScale = 3.0f;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unchecked here; PhotoView throws unless minimum < medium < maximum zoom.
     */
    public void setMediumScale(float scale) {
        mediumScale = scale;
    }

    public void setMaximumScale(float scale) {
        maximumScale = scale;
    }
}
