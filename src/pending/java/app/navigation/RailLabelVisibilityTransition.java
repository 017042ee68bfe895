package app.navigation;

import app.animation.listeners.MultiModeUpdateListener;
import app.support.FileEvent;
import app.support.Transition;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.ViewGroup;

import java.util.HashMap;

public final class RailLabelVisibilityTransition extends Transition {
    @Override // app.support.Transition
    public final void captureStartValues(FileEvent fileEvent) {
        fileEvent.values.put("NavigationRailLabelVisibility", Integer.valueOf(fileEvent.view.getVisibility()));
    }

    @Override // app.support.Transition
    public final void captureEndValues(FileEvent fileEvent) {
        fileEvent.values.put("NavigationRailLabelVisibility", Integer.valueOf(fileEvent.view.getVisibility()));
    }

    @Override // app.support.Transition
    public final Animator createAnimator(ViewGroup viewGroup, FileEvent startEvent, FileEvent endEvent) {
        if (startEvent != null && endEvent != null) {
            HashMap startValues = startEvent.values;
            if (startValues.get("NavigationRailLabelVisibility") != null) {
                HashMap endValues = endEvent.values;
                if (endValues.get("NavigationRailLabelVisibility") != null && ((Integer) startValues.get("NavigationRailLabelVisibility")).intValue() == 8 && ((Integer) endValues.get("NavigationRailLabelVisibility")).intValue() == 0) {
                    ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
                    ofFloat.addUpdateListener(new MultiModeUpdateListener(endEvent.view, 2));
                    return ofFloat;
                }
            }
        }
        return null;
    }
}
