/*
 * Each constructor fixes the mode. Mode 0 forwards two strings, an s8_2 and a JSONObject to
 * s8_2.a. Mode 1 shifts a TextView's start margin in a WPSViewerActivity, but only while the
 * activity reports isAlive and the view uses ConstraintLayout params. Mode 1 reads measured
 * widths, so it needs a layout pass to have happened first.
 */
package app.tasks3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import appinfo.AppInfo;

import com.inmobi.media.s8_2;

import org.json.JSONObject;

import word.office.pelrevik.document.docx.reader.ui.viewer.wps.WPSViewerActivity;

public final class LayoutTask implements Runnable {
    public final int mode;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                s8_2.a((String) context, (s8_2) configHolder, (JSONObject) host, (String) container);
                return;
            default:
                final WPSViewerActivity context = (WPSViewerActivity) this.context;
                if (context.isAlive()) {
                    final TextView textView = (TextView) container;
                    if (textView.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                        final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) textView.getLayoutParams();
                        final int measuredWidth = textView.getMeasuredWidth();
                        // Sixteen dp in pixels is the fixed inset used by every margin formula
                        // below.
                        final int n2 = AppInfo.dpToPx(context, 16.0f);
                        if (((View) configHolder).getVisibility() == View.VISIBLE) {
                            // A visible target caps the shift at one and a half host widths. For
                            // example, with host 100 px and inset 40 px, n3 is 150 and the cap is
                            // 110. A 300 px text has half 150 > 110, so it gets margin -110, while
                            // a 200 px text gets -100.
                            final int n3 = (int) (((View) host).getMeasuredWidth() * 1.5f);
                            if (measuredWidth / 2 > n3 - n2) {
                                layoutParams.setMarginStart(n2 - n3);
                            } else {
                                layoutParams.setMarginStart(measuredWidth * -1 / 2);
                            }
                        } else {
                            // With a hidden target the margin is the inset minus half the host
                            // width, e.g. 40 - 100/2 = -10.
                            layoutParams.setMarginStart(n2 - ((View) host).getMeasuredWidth() / 2);
                        }
                        // Setting the params back is what applies the changed margin.
                        textView.setLayoutParams((ViewGroup.LayoutParams) layoutParams);
                    }
                }
        }
    }

    public final Object configHolder;
    public final Object container;
    public final Object context;
    public final Object host;

    public LayoutTask(String beacon, s8_2 sender, JSONObject json, String beaconUrl) {
        this.mode = 0;
        this.context = beacon;
        this.configHolder = sender;
        this.host = json;
        this.container = beaconUrl;
    }

    public LayoutTask(WPSViewerActivity activity, TextView view, View target, View parent) {
        this.mode = 1;
        this.context = activity;
        this.container = view;
        this.configHolder = target;
        this.host = parent;
    }
}
