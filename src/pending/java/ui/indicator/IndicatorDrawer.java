package ui.indicator;

import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.util.Property;

import animation.ProgressAnimation;

import colors.ColorMixer;

import com.google.android.material.loadingindicator.LoadingIndicatorSpec;
import com.google.android.play.core.assetpacks.l0_2;

import properties.ConfigStore;

public final class IndicatorDrawer {
    public int colorIndex;
    public IndicatorDrawable drawable;
    public float fraction;
    public IndicatorShapes.IndicatorState state;
    public ObjectAnimator animator;
    public ProgressAnimation palette;
    public LoadingIndicatorSpec spec;
    public float progress;

    public final void setProgress(float f) {
        this.progress = f;
        IndicatorShapes.IndicatorState state = this.state;
        state.progress = f;

        // Blend from the current color towards the next one, wrapping around the color list
        int previous = this.colorIndex - 1;
        int[] indicatorColors = this.spec.d;
        int current = previous % indicatorColors.length;
        int next = (current + 1) % indicatorColors.length;
        int startColor = indicatorColors[current];
        int endColor = indicatorColors[next];
        state.color = ColorMixer.blend(l0_2.h(f - previous, 0.0f, 1.0f), startColor, endColor);

        Drawable containerDrawable = this.drawable;
        if (containerDrawable != null) {
            containerDrawable.invalidateSelf();
        }
    }

    public static final Property FRACTION = new Property(Float.class, "animationFraction") {
        @Override
        public Object get(Object o) {
            IndicatorDrawer drawer = (IndicatorDrawer) o;
            return drawer.fraction;
        }

        @Override
        public void set(Object o, Object o2) {
            IndicatorDrawer drawer = (IndicatorDrawer) o;
            drawer.fraction = (Float) o2;
            float actual = drawer.fraction;
            float index = 650.0f;
            int frame = (int)(actual * index);
            float previous = (float)(drawer.colorIndex - 1);
            float progress = drawer.progress - previous;
            float fraction = frame / index;
            float degrees = progress * 90.0f + ((fraction == 1.0f ? 0.0f : fraction) * 50.0f + previous * 140.0f);

            drawer.state.rotation = degrees % 360.0f;
            Drawable oval = drawer.drawable;
            if (oval != null) {
                oval.invalidateSelf();
            }

        }
    };

    public static final ConfigStore PROGRESS = new ConfigStore(0) {

        @Override
        public float getValue(Object o) {
            return ((IndicatorDrawer) o).progress;
        }

        @Override
        public void setValue(Object o, float f) {
            ((IndicatorDrawer) o).setProgress(f);
        }
    };
}
