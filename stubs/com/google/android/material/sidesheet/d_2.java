/*
 * Stand-in for an internal of Material's side sheet (its settle tracker under an obfuscated name that
 * the served Material does not have): while the sheet's drag helper settles, the step is posted
 * again on the sheet; then the sheet takes the target state.
 */
package com.google.android.material.sidesheet;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

public class d_2 {
    public final SideSheetBehavior<?> this$0;
    private final View sheet;
    private final Runnable step;
    /** The state that the sheet settles to. */
    public int a;
    /** The step is posted. */
    public boolean b;

    public d_2(SideSheetBehavior<?> behavior, View sheet, Runnable step) {
        this.this$0 = behavior;
        this.sheet = sheet;
        this.step = step;
    }

    /** Settles toward the state: posts the step on the sheet, once. */
    public void a(int state) {
        a = state;
        if (!b) {
            sheet.postOnAnimation(step);
            b = true;
        }
    }

    /** The sheet's drag helper. */
    public ViewDragHelper i() {
        return this$0.getViewDragHelper();
    }

    /** Sets the sheet's state. */
    public void x(int state) {
        this$0.setStateInternal(state);
    }
}
