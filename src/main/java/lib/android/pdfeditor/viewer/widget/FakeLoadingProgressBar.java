/*
 * Draws a rounded track and a filled bar whose length follows currentProgress. setPlanTime records
 * the start time; each updateProgress call then maps the uptime spent linearly onto 0 to 99, tells
 * the listener of each rise and posts itself again every 50 ms until 99. Calling updateProgress
 * before setPlanTime finds planTime 0 and jumps straight to 99.
 */
package lib.android.pdfeditor.viewer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * A progress bar for work whose progress is not known: it moves on toward 99 over the planned
 * time and waits there until the work sets it to 100.
 */
public class FakeLoadingProgressBar extends View {
    public static final int INITIAL_PROGRESS = 0;
    private static final long STEP_MS = 50L;

    /** Told each time the shown progress moves. */
    public interface OnProgressListener {
        default void onProgressChanged(int progress) {
        }
    }

    /**
     * Public, so the work can set 100 directly; updateProgress never goes past 99 and returns at
     * once when the value is 99 or more.
     */
    public int currentProgress = INITIAL_PROGRESS;
    public OnProgressListener onProgressListener;
    private long planTime;
    private long startTime;
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bar = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FakeLoadingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        track.setColor(0xffdddddd);
        bar.setColor(0xff1e88e5);
    }

    /** The time, in milliseconds, that the bar takes to reach 99; from now on. */
    public void setPlanTime(long planTime) {
        this.planTime = planTime;
        // Uptime rather than wall time, so a change of the device clock does not shift the bar.
        this.startTime = SystemClock.uptimeMillis();
    }

    public void setOnProgressListener(OnProgressListener listener) {
        this.onProgressListener = listener;
    }

    /** Moves the bar on by the share of the planned time spent, and again a moment later. */
    public void updateProgress() {
        if (currentProgress >= 99) {
            return;
        }
        long spent = SystemClock.uptimeMillis() - startTime;
        // Example: a planTime of 2000 with 1000 ms spent gives 1000 * 99 / 2000 = 49; a plan of 0
        // or less jumps to 99.
        int next = planTime <= 0 ? 99 : (int) Math.min(99L, spent * 99L / planTime);
        // Progress only rises, so a later setPlanTime that would give a smaller value leaves the
        // bar where it is.
        if (next > currentProgress) {
            currentProgress = next;
            if (onProgressListener != null) {
                onProgressListener.onProgressChanged(next);
            }
            invalidate();
        }
        if (currentProgress < 99) {
            // Posted on the view's thread; the chain ends by itself once 99 is reached.
            postDelayed(this::updateProgress, STEP_MS);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        canvas.drawRoundRect(0, 0, getWidth(), h, h / 2, h / 2, track);
        // The fill is progress / 100 of the width, capped at 100: with 49 on a 300 px view the bar
        // ends at 147 px. A corner radius of half the height gives round ends.
        canvas.drawRoundRect(0, 0, getWidth() * Math.min(100, currentProgress) / 100f, h, h / 2, h / 2, bar);
    }
}
