package ui.indicator;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import com.android.billingclient.api.y_2;
import com.google.android.material.loadingindicator.LoadingIndicatorSpec;

import geometry.PolygonShape;

import shapes.ShapeLibrary;

public final class IndicatorShapes {
    public static final PolygonShape[] SHAPES
            = new PolygonShape[]{
                    ShapeLibrary.fitted(ShapeLibrary.SEVENTH, new RectF(-1.0F, -1.0F, 1.0F, 1.0F)),
                    ShapeLibrary.fitted(ShapeLibrary.SIXTH, new RectF(-1.0F, -1.0F, 1.0F, 1.0F)),
                    ShapeLibrary.fitted(ShapeLibrary.THIRD, new RectF(-1.0F, -1.0F, 1.0F, 1.0F)),
                    ShapeLibrary.fitted(ShapeLibrary.SECOND, new RectF(-1.0F, -1.0F, 1.0F, 1.0F)),
                    ShapeLibrary.fitted(ShapeLibrary.FOURTH, new RectF(-1.0F, -1.0F, 1.0F, 1.0F)),
                    ShapeLibrary.fitted(ShapeLibrary.FIFTH, new RectF(-1.0F, -1.0F, 1.0F, 1.0F)),
                    ShapeLibrary.fitted(ShapeLibrary.FIRST, new RectF(-1.0F, -1.0F, 1.0F, 1.0F))
    };
    public static final y_2[] SEGMENT_PATHS;

    public final Path path = new Path();
    public final Matrix matrix = new Matrix();
    public final LoadingIndicatorSpec spec;

    static {
        SEGMENT_PATHS = new y_2[7];
        int index = 0;

        // Each segment goes from one shape to the next, the last one back to the first
        for (int i = SHAPES.length; index < i; index++) {
            SEGMENT_PATHS[index]
                    = new y_2(SHAPES[index], SHAPES[(index + 1) % i]);
        }
    }

    public IndicatorShapes(LoadingIndicatorSpec spec) {
        this.spec = spec;
    }

    public static final class IndicatorState {
        public int color;
        public float rotation;
        public float progress;
    }
}
