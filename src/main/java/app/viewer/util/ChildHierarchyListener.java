/*
 * Set as a ViewGroup's hierarchy change listener. Each added child makes the parent ask for a new
 * insets pass, and removals do nothing.
 */
package app.viewer.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * Watches a full-screen dialog's decor view: a view added to it after the window insets went out
 * (the content, the bar backgrounds) gets them again, so that it lays out around the system bars
 * and the keyboard as the views that were there before.
 */
public final class ChildHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    @Override
    public void onChildViewAdded(View parent, View child) {
        // The request goes through the parent's view tree, so the insets are dispatched again and
        // reach the child just added as well.
        parent.requestApplyInsets();
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
    }
}
