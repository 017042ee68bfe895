package app.constraint;

import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.d_2;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

public final class ConstraintMeasurer {

    public final ArrayList<ConstraintWidget> matchWidgets = new ArrayList<>();
    public final Measure measure = new Measure();
    public final d_2 system;

    public static final class Measure {
        public ConstraintWidget.DimensionBehaviour horizontalBehavior;
        public ConstraintWidget.DimensionBehaviour verticalBehavior;
        public int width;
        public int height;
        public int measuredWidth;
        public int measuredHeight;
        public int baseline;
        public boolean hasBaseline;
        public boolean needsMeasure;
        public int layoutPass;
    }

    public interface MeasureListener {
    }

    public ConstraintMeasurer(d_2 system) {
        this.system = system;
    }

    public final boolean measureWidget(int layoutPass, ConstraintWidget widget, MeasureListener measureListener) {
        Measure measure = this.measure;
        measure.horizontalBehavior = widget.U[0];
        measure.verticalBehavior = widget.U[1];
        measure.width = widget.u();
        measure.height = widget.o();
        measure.needsMeasure = false;
        measure.layoutPass = layoutPass;
        boolean horizontalMatch = measure.horizontalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;
        boolean verticalMatch = measure.verticalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;
        horizontalMatch = horizontalMatch && (double)widget.Y > 0.0;
        verticalMatch = verticalMatch && (double)widget.Y > 0.0;
        // A match-constraint side in mode 4 with a positive Y is measured as fixed
        if (horizontalMatch && widget.t[0] == 4) {
            measure.horizontalBehavior = ConstraintWidget.DimensionBehaviour.FIXED;
        }
        if (verticalMatch && widget.t[1] == 4) {
            measure.verticalBehavior = ConstraintWidget.DimensionBehaviour.FIXED;
        }
        ((ConstraintLayout.c_2)measureListener).b(widget, measure);
        widget.S(measure.measuredWidth);
        widget.P(measure.measuredHeight);
        widget.E = measure.hasBaseline;
        widget.M(measure.baseline);
        measure.layoutPass = 0;
        return measure.needsMeasure;
    }

    public final void updateLayout(d_2 layout, int mode, int width, int height) {
        int savedD0 = layout.d0;
        int savedE0 = layout.e0;
        // Clear both values while resizing, then restore them without going below zero
        layout.d0 = 0;
        layout.e0 = 0;
        layout.S(width);
        layout.P(height);
        if (savedD0 < 0) {
            layout.d0 = 0;
        } else {
            layout.d0 = savedD0;
        }
        if (savedE0 < 0) {
            layout.e0 = 0;
        } else {
            layout.e0 = savedE0;
        }
        this.system.x0 = mode;
        this.system.V();
    }

    public final void collectMatchConstraints(d_2 layout) {
        this.matchWidgets.clear();
        int count = layout.u0.size();
        for (int i = 0; i < count; ++i) {
            ConstraintWidget constraintWidget = layout.u0.get(i);
            if (constraintWidget.U[0] != ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT && constraintWidget.U[1] != ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) continue;
            this.matchWidgets.add(constraintWidget);
        }
        layout.w0.b = true;
    }
}
