/*
 * Kind decides both how the four Object fields are cast and which branch runs; run holds no state
 * of its own. Kind 0 rebuilds the editor's selection list and anchors, then lays out and redraws.
 * Every other kind passes the three view arguments to the activity's static tab-scroll update.
 */
package app.editor.tasks;

import android.graphics.RectF;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;

import app.edit.MultiModeComparator;
import lib.android.libbase.utils.ActivityUtils;
import lib.android.text.editor.PdfTextEditor;
import lib.android.wps.viewer.BaseWPSViewerActivity;

/**
 * Deferred main-thread action: kind 0 applies a new text selection to a {@link PdfTextEditor},
 * any other kind updates the tab strip of a {@link BaseWPSViewerActivity}.
 */
public final class DispatchRunnable implements Runnable {
	/**
	 * Only 0 is tested; every other value, including unknown ones, takes the tab-strip branch.
	 */
	public final int kind;
	/**
	 * Cast in run, not here, so a target of the wrong type fails with ClassCastException only when
	 * the runnable executes.
	 */
	public final Object target;
	/**
	 * Kind 0 expects a RectF[] whose elements all go into the selection list; other kinds expect
	 * the HorizontalScrollView.
	 */
	public final Object first;
	public final Object second;
	public final Object third;

	public DispatchRunnable(int kind, Object target, Object first, Object second, Object third) {
		this.kind = kind;
		this.target = target;
		this.first = first;
		this.second = second;
		this.third = third;
	}

	@Override
	public final void run() {
		Object third = this.third;
		Object second = this.second;
		Object first = this.first;
		Object target = this.target;
		switch (this.kind) {
		case 0: {
            PdfTextEditor editor = (PdfTextEditor) target;
            ArrayList<RectF> rects = editor.selectionRects;
            rects.clear();
            // Clearing first leaves the list holding exactly the new rectangles, which are then
            // ordered by MultiModeComparator before layout reads them.
            Collections.addAll(rects, (RectF[]) first);
            Collections.sort(rects, new MultiModeComparator(0x1));
            RectF selectionStart = (RectF) second;
            // A null start keeps the previous anchor. A non-null one replaces it and empties
            // startRect, so the touch handler's isValidRect check falls back to
            // selectionStartRect.
            if (selectionStart != null) {
                editor.selectionStartRect.set(selectionStart);
                editor.startRect.setEmpty();
            }
            RectF selectionEnd = (RectF) third;
            if (selectionEnd != null) {
                editor.selectionEndRect.set(selectionEnd);
                editor.endRect.setEmpty();
            }
            // Runs only after both anchors are settled, so layout, redraw and block bounds all see
            // the same selection.
            editor.layoutSelectionBounds();
            editor.pageView.invalidate();
            editor.updateBlockBounds();
            return;
		}
		default: {
			BaseWPSViewerActivity activity = (BaseWPSViewerActivity) target;
			// A dead activity skips the update, so its views are not touched.
			if (ActivityUtils.isActivityAlive(activity)) {
				HorizontalScrollView horizontalScrollView = (HorizontalScrollView) first;
				LinearLayout linearLayout = (LinearLayout) second;
				LinearLayout linearLayout2 = (LinearLayout) third;
				BaseWPSViewerActivity.updateTabScroll(horizontalScrollView, activity, linearLayout, linearLayout2);
			}
			return;
		}
		}
	}
}
