/*
 * Keeps the activity that the colour sheet's picks are meant for, in a public field set once at
 * construction.
 */
package tasks;

import android.app.Activity;

import lib.android.pdfeditor.viewer.myview.AddTextChangeColorBottomSheetView;

/** Hands the text colour sheet's picks to the PDF viewer that opened it. */
public final class ExecuteTask implements AddTextChangeColorBottomSheetView.ColorChangeListener {
    public final Activity activity;

    public ExecuteTask(Activity activity) {
        this.activity = activity;
    }
}
