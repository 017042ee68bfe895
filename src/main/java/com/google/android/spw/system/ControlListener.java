/*
 * Creating this installs a new EditControl on the main control and points it back at that control,
 * replacing any edit control already set.
 */
package com.google.android.spw.system;

/**
 * Joins an edit control to the main control, so that the engine's edits of the open document go
 * through it.
 */
public class ControlListener {
    public final ScrollHandle control;

    public ControlListener(ScrollHandle control) {
        this.control = control;
        control.editControl = new EditControl();
        control.editControl.control = control;
    }
}
