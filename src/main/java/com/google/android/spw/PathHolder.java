/*
 * Mirrors each drawing call into both the platform Path and a growing float array of outline
 * points. Straight shapes add their corners, while ovals, arcs and rounded corners are sampled at
 * fixed angle steps. Each new subpath starts with a NaN pair when points already exist, and close
 * repeats the subpath's first point. reset empties both the path and the array, and a() returns a
 * trimmed copy, so later drawing calls do not change an array already handed out.
 */
package com.google.android.spw;

import android.graphics.Path;
import android.graphics.RectF;

import java.util.Arrays;

/**
 * A Path that also keeps its outline as flat points, so that it can be handed to a drawing engine
 * that takes polylines: x,y pairs, with a NaN pair between subpaths. Curves are flattened.
 */
public class PathHolder extends Path {
    /**
     * Every arc, whatever its sweep, becomes 32 segments, that is 33 points.
     */
    private static final int ARC_STEPS = 32;
    /**
     * Starts with room for 32 points and doubles whenever it is full.
     */
    private float[] points = new float[64];
    private int size;
    /**
     * The array offset of the current subpath's first x, or -1 when no subpath is open.
     */
    private int subpathStart = -1;

    private void add(float x, float y) {
        // The array doubles: 64 floats become 128, then 256.
        if (size + 2 > points.length) {
            points = Arrays.copyOf(points, points.length * 2);
        }
        points[size++] = x;
        points[size++] = y;
    }

    private void startSubpath(float x, float y) {
        if (size > 0) {
            // No separator comes before the first subpath, so the array never starts with NaN.
            add(Float.NaN, Float.NaN);
        }
        subpathStart = size;
        add(x, y);
    }

    /** Adds points along the ellipse in the oval, from start degrees over sweep degrees. */
    private void addArcPoints(RectF oval, float startAngle, float sweepAngle, boolean newSubpath) {
        float cx = oval.centerX();
        float cy = oval.centerY();
        float rx = oval.width() / 2;
        float ry = oval.height() / 2;
        for (int i = 0; i <= ARC_STEPS; i++) {
            double a = Math.toRadians(startAngle + sweepAngle * i / ARC_STEPS);
            float x = (float) (cx + rx * Math.cos(a));
            float y = (float) (cy + ry * Math.sin(a));
            // An arc opens a subpath at its first point when asked to, or when none is open;
            // otherwise, as with arcTo, it joins the current subpath with a straight step.
            if (i == 0 && (newSubpath || subpathStart < 0)) {
                startSubpath(x, y);
            } else {
                add(x, y);
            }
        }
    }

    @Override
    public void moveTo(float x, float y) {
        super.moveTo(x, y);
        startSubpath(x, y);
    }

    @Override
    public void lineTo(float x, float y) {
        super.lineTo(x, y);
        if (subpathStart < 0) {
            // A lineTo with no moveTo before it starts from 0,0.
            startSubpath(0, 0);
        }
        add(x, y);
    }

    @Override
    public void close() {
        super.close();
        if (subpathStart >= 0) {
            // Repeating the first point draws the closing edge in the polyline.
            add(points[subpathStart], points[subpathStart + 1]);
        }
    }

    @Override
    public void reset() {
        super.reset();
        size = 0;
        subpathStart = -1;
    }

    @Override
    public void addRect(float left, float top, float right, float bottom, Direction dir) {
        super.addRect(left, top, right, bottom, dir);
        startSubpath(left, top);
        // Clockwise visits top-right, bottom-right, then bottom-left; counter-clockwise visits
        // them in the reverse order; both end back at top-left.
        if (dir == Direction.CW) {
            add(right, top);
            add(right, bottom);
            add(left, bottom);
        } else {
            add(left, bottom);
            add(right, bottom);
            add(right, top);
        }
        add(left, top);
    }

    @Override
    public void addOval(RectF oval, Direction dir) {
        super.addOval(oval, dir);
        // A full turn, signed by the direction, so the first and last of the 33 points fall on the
        // same spot.
        addArcPoints(oval, 0, dir == Direction.CW ? 360 : -360, true);
    }

    @Override
    public void addArc(RectF oval, float startAngle, float sweepAngle) {
        super.addArc(oval, startAngle, sweepAngle);
        addArcPoints(oval, startAngle, sweepAngle, true);
    }

    @Override
    public void arcTo(RectF oval, float startAngle, float sweepAngle) {
        super.arcTo(oval, startAngle, sweepAngle);
        // false makes the arc continue the current subpath instead of starting a new one.
        addArcPoints(oval, startAngle, sweepAngle, false);
    }

    /** Corner radii come as x,y pairs from the top-left corner clockwise. */
    @Override
    public void addRoundRect(RectF rect, float[] radii, Direction dir) {
        super.addRoundRect(rect, radii, dir);
        float[][] corners = {
                {rect.left, rect.top, 180}, {rect.right, rect.top, 270},
                {rect.right, rect.bottom, 0}, {rect.left, rect.bottom, 90}};
        int start = size;
        for (int i = 0; i < 4; i++) {
            float rx = radii[i * 2];
            float ry = radii[i * 2 + 1];
            // Each corner's centre is inset by its radii: for a rect of 0,0,100,50 with all radii
            // 10, the top-left centre is 10,10, and its arc runs from 180 to 270 degrees, from
            // 0,10 to 10,0.
            float cx = corners[i][0] + (i == 0 || i == 3 ? rx : -rx);
            float cy = corners[i][1] + (i < 2 ? ry : -ry);
            // Only the first corner starts a subpath; the later corners append to it, so straight
            // edges join consecutive arcs.
            addArcPoints(new RectF(cx - rx, cy - ry, cx + rx, cy + ry), corners[i][2], 90, i == 0);
        }
        if (size > start) {
            // Closes the outline back to the first corner's first point.
            add(points[subpathStart], points[subpathStart + 1]);
        }
    }

    /** The flattened outline: x,y pairs with a NaN pair between subpaths. */
    public float[] a() {
        return Arrays.copyOf(points, size);
    }
}
