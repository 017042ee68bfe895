/*
 * Bottom sheet for pen settings: a row of 15 color swatches, a width seekbar and a thickness
 * seekbar. One color index, 1 to 15, is shared by onClick, highlightSelection, colorNames and the
 * colors sent to the listener, so index 12 means the aqua swatch, the "aqua" name and
 * R.color.aqua. afterInflate binds the views, registers the colors and wires both seekbars. While
 * dragging, the seekbars write the chosen size into the shared InkState singleton; on release, the
 * width goes to the host activity and the thickness is saved in ViewerSettings. highlightSelection
 * and showWithSelection need afterInflate to have bound the views first.
 */
package app.action;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import java.util.HashMap;

import app.ui.dialog.BaseBottomSheetDialog;
import helper.BaseHelper;
import ink.InkState;
import lib.android.pdfeditor.R;
import lib.android.pdfeditor.viewer.PDFPreviewActivity;
import app.settings2.ViewerSettings;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;
import app.viewer.util.ValueOperation;

/**
 * A sheet that shows a thickness seekbar, a width seekbar
 * and pen color pickers.
 */
public final class PenSettingsSheet extends BaseBottomSheetDialog implements View.OnClickListener {

    /**
     * Raw map from color index (1 to 15) to a lowercase color name, filled in beforeInflate with
     * the same numbering the swatch ids and listener colors use.
     */
    public final HashMap colorNames;

    /**
     * Receives color registrations and color picks; may be null, and every use is guarded. Its
     * host field is cast to PDFPreviewActivity, so a host of any other type throws
     * ClassCastException.
     */
    public final BaseHelper listener;

    /**
     * Outer ring views (ids color1 to color15); each one's background is swapped in
     * highlightSelection to mark the chosen color.
     */
    public View colorRing1, colorRing2, colorRing3, colorRing4, colorRing5, colorRing6, colorRing7, colorRing8,
            colorRing9, colorRing10, colorRing11, colorRing12, colorRing13, colorRing14, colorRing15;

    /**
     * Inner circle views (ids circle1 to circle15); each one's background switches between its
     * plain drawable and its selected drawable.
     */
    public View colorSwatch1, colorSwatch2, colorSwatch3, colorSwatch4, colorSwatch5, colorSwatch6,
            colorSwatch7, colorSwatch8, colorSwatch9, colorSwatch10, colorSwatch11, colorSwatch12,
            colorSwatch13, colorSwatch14, colorSwatch15;

    /**
     * Square 60 dp panel shown only while the thickness seekbar is being dragged; it frames
     * thicknessPreview.
     */
    public LinearLayout thicknessPanel;

    public View thicknessPreview;

    /**
     * Panel shown only while the width seekbar is being dragged; widthPreview inside it is resized
     * to the live value.
     */
    public LinearLayout widthPanel;

    public View widthPreview;

    public SeekBar widthSeekBar;

    public SeekBar thicknessSeekBar;

    public HorizontalScrollView colorScrollView;

    /**
     * listener and colorNames are assigned before initialize(), so both already exist if
     * initialize() runs the inflate hooks that read them.
     */
    public PenSettingsSheet(PDFPreviewActivity activity, BaseHelper listener) {
        super(activity);
        colorNames = new HashMap<>();
        this.listener = listener;
        initialize();
    }

    /**
     * Detaches both seekbar listeners so later progress changes no longer write to InkState, the
     * host or ViewerSettings. The null checks cover a sheet whose views were never bound.
     */
    public final void clearSeekBarListeners() {
        if (widthSeekBar != null) {
            widthSeekBar.setOnSeekBarChangeListener(null);
        }
        if (thicknessSeekBar != null) {
            thicknessSeekBar.setOnSeekBarChangeListener(null);
        }
    }

    public final void showWithSelection(int index) {
        // The color row is made visible and the ring is set before show(), so the sheet opens with
        // the selection already drawn. An index outside 1..15 leaves every swatch unselected.
        colorScrollView.setVisibility(View.VISIBLE);
        highlightSelection(index);

        show();
        if (getContext() != null) {
            // Passes true only for portrait; landscape and undefined orientations both pass false.
            boolean portrait = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            updateWidth(portrait);
        }
    }

    @Override
    public final void onClick(View view) {
        // Maps swatch ids to color indexes: row 1 ids r1c1..r1c9 give 1..9 and row 2 ids
        // r2c1..r2c6 give 10..15, so r2c3 gives 12. Any other id is ignored.
        int id = view.getId();

        if (id == R.id.r1c1) {
            // The ring is moved before the listener is told, so the highlight updates even when
            // listener is null.
            highlightSelection(1);
            if (listener != null) {
                listener.onColorSelected(1);
            }

        } else if (id == R.id.r1c2) {
            highlightSelection(2);
            if (listener != null) {
                listener.onColorSelected(2);
            }
        } else if (id == R.id.r1c3) {
            highlightSelection(3);
            if (listener != null) {
                listener.onColorSelected(3);
            }
        } else if (id == R.id.r1c4) {
            highlightSelection(4);
            if (listener != null) {
                listener.onColorSelected(4);
            }
        } else if (id == R.id.r1c5) {
            highlightSelection(5);
            if (listener != null) {
                listener.onColorSelected(5);
            }
        } else if (id == R.id.r1c6) {
            highlightSelection(6);
            if (listener != null) {
                listener.onColorSelected(6);
            }
        } else if (id == R.id.r1c7) {
            highlightSelection(7);
            if (listener != null) {
                listener.onColorSelected(7);
            }
        } else if (id == R.id.r1c8) {
            highlightSelection(8);
            if (listener != null) {
                listener.onColorSelected(8);
            }
        } else if (id == R.id.r1c9) {
            highlightSelection(9);
            if (listener != null) {
                listener.onColorSelected(9);
            }
        } else if (id == R.id.r2c1) {
            highlightSelection(10);
            if (listener != null) {
                listener.onColorSelected(10);
            }
        } else if (id == R.id.r2c2) {
            highlightSelection(11);
            if (listener != null) {
                listener.onColorSelected(11);
            }
        } else if (id == R.id.r2c3) {
            highlightSelection(12);
            if (listener != null) {
                listener.onColorSelected(12);
            }
        } else if (id == R.id.r2c4) {
            highlightSelection(13);
            if (listener != null) {
                listener.onColorSelected(13);
            }
        } else if (id == R.id.r2c5) {
            highlightSelection(14);
            if (listener != null) {
                listener.onColorSelected(14);
            }
        } else if (id == R.id.r2c6) {
            highlightSelection(15);
            if (listener != null) {
                listener.onColorSelected(15);
            }
        }
    }

    @Override
    public final int getLayoutId() {
        // Layout inflated for the sheet; afterInflate expects every id it looks up to be present
        // in it.
        return R.layout.pen_settings;
    }

    @Override
    public final void beforeInflate() {
        // Keys must match the indexes used by onClick and setColor; for example, 4 is "red" here,
        // R.color.red below and red_circle in highlightSelection.
        colorNames.put(1, "black");
        colorNames.put(2, "white");
        colorNames.put(3, "gray");
        colorNames.put(4, "red");
        colorNames.put(5, "neongreen");
        colorNames.put(6, "deepblue");
        colorNames.put(7, "rose");
        colorNames.put(8, "neonblue");
        colorNames.put(9, "orange");
        colorNames.put(10, "yellow");
        colorNames.put(11, "green");
        colorNames.put(12, "aqua");
        colorNames.put(13, "skyblue");
        colorNames.put(14, "purple");
        colorNames.put(15, "pink");
    }

    @Override
    public final void afterInflate() {
        Context context = getContext();
        // Without a context nothing is bound, so all view fields stay null and the seekbars are
        // never wired.
        if (context == null) {
            return;
        }

        thicknessPanel = findViewById(R.id.thicknessPanel);
        thicknessPreview = findViewById(R.id.thicknessPreview);
        widthPanel = findViewById(R.id.widthPanel);
        widthPreview = findViewById(R.id.widthPreview);
        widthSeekBar = findViewById(R.id.widthSeekBar);
        thicknessSeekBar = findViewById(R.id.thicknessSeekBar);
        colorScrollView = findViewById(R.id.colorScrollView);

        // Set click listeners for color swatches
        findViewById(R.id.r1c1).setOnClickListener(this);
        findViewById(R.id.r1c2).setOnClickListener(this);
        findViewById(R.id.r1c3).setOnClickListener(this);
        findViewById(R.id.r1c4).setOnClickListener(this);
        findViewById(R.id.r1c5).setOnClickListener(this);
        findViewById(R.id.r1c6).setOnClickListener(this);
        findViewById(R.id.r1c7).setOnClickListener(this);
        findViewById(R.id.r1c8).setOnClickListener(this);
        findViewById(R.id.r1c9).setOnClickListener(this);
        findViewById(R.id.r2c1).setOnClickListener(this);
        findViewById(R.id.r2c2).setOnClickListener(this);
        findViewById(R.id.r2c3).setOnClickListener(this);
        findViewById(R.id.r2c4).setOnClickListener(this);
        findViewById(R.id.r2c5).setOnClickListener(this);
        findViewById(R.id.r2c6).setOnClickListener(this);

        // Initialize color rings
        colorRing1 = findViewById(R.id.color1);
        colorRing2 = findViewById(R.id.color2);
        colorRing3 = findViewById(R.id.color3);
        colorRing4 = findViewById(R.id.color4);
        colorRing5 = findViewById(R.id.color5);
        colorRing6 = findViewById(R.id.color6);
        colorRing7 = findViewById(R.id.color7);
        colorRing8 = findViewById(R.id.color8);
        colorRing9 = findViewById(R.id.color9);
        colorRing10 = findViewById(R.id.color10);
        colorRing11 = findViewById(R.id.color11);
        colorRing12 = findViewById(R.id.color12);
        colorRing13 = findViewById(R.id.color13);
        colorRing14 = findViewById(R.id.color14);
        colorRing15 = findViewById(R.id.color15);

        // Initialize color swatches
        colorSwatch1 = findViewById(R.id.circle1);
        colorSwatch2 = findViewById(R.id.circle2);
        colorSwatch3 = findViewById(R.id.circle3);
        colorSwatch4 = findViewById(R.id.circle4);
        colorSwatch5 = findViewById(R.id.circle5);
        colorSwatch6 = findViewById(R.id.circle6);
        colorSwatch7 = findViewById(R.id.circle7);
        colorSwatch8 = findViewById(R.id.circle8);
        colorSwatch9 = findViewById(R.id.circle9);
        colorSwatch10 = findViewById(R.id.circle10);
        colorSwatch11 = findViewById(R.id.circle11);
        colorSwatch12 = findViewById(R.id.circle12);
        colorSwatch13 = findViewById(R.id.circle13);
        colorSwatch14 = findViewById(R.id.circle14);
        colorSwatch15 = findViewById(R.id.circle15);

        if (listener != null) {
            // Gives the listener the resolved ARGB color for each index, in the same 1..15 order
            // as the swatches, before any swatch can be clicked.
            listener.setColor(1, ContextCompat.getColor(getContext(), R.color.black));
            listener.setColor(2, ContextCompat.getColor(getContext(), R.color.light));
            listener.setColor(3, ContextCompat.getColor(getContext(), R.color.grayLight));
            listener.setColor(4, ContextCompat.getColor(getContext(), R.color.red));
            listener.setColor(5, ContextCompat.getColor(getContext(), R.color.neonGreen));
            listener.setColor(6, ContextCompat.getColor(getContext(), R.color.deepBlue));
            listener.setColor(7, ContextCompat.getColor(getContext(), R.color.rose));
            listener.setColor(8, ContextCompat.getColor(getContext(), R.color.neonBlue));
            listener.setColor(9, ContextCompat.getColor(getContext(), R.color.orange));
            listener.setColor(10, ContextCompat.getColor(getContext(), R.color.yellow));
            listener.setColor(11, ContextCompat.getColor(getContext(), R.color.green));
            listener.setColor(12, ContextCompat.getColor(getContext(), R.color.aqua));
            listener.setColor(13, ContextCompat.getColor(getContext(), R.color.skyBlue));
            listener.setColor(14, ContextCompat.getColor(getContext(), R.color.purple));
            listener.setColor(15, ContextCompat.getColor(getContext(), R.color.pink));
        }

        // Width
        widthSeekBar.setVisibility(View.VISIBLE);
        thicknessSeekBar.setVisibility(View.GONE);
        int maxSize = getContext().getResources().getDimensionPixelSize(R.dimen.seek_bar_max_width);
        int minSize = getContext().getResources().getDimensionPixelSize(R.dimen.seek_bar_min_width);
        // The bar runs from 0 to (max - min) pixels. For example, a 40 px maximum and a 4 px
        // minimum give a range of 0..36.
        widthSeekBar.setMax(maxSize - minSize);
        int defaultSize = getContext().getResources().getDimensionPixelSize(R.dimen.x12);
        if (listener != null) {
            ((PDFPreviewActivity) listener.host).defaultTextWidth = defaultSize;
        }
        // SeekBar clamps this to its maximum. It runs before the change listener is attached, so
        // this initial value does not write into InkState.
        widthSeekBar.setProgress(defaultSize);
        // The constructor's width and height are overwritten at once; only the new size and the
        // centered gravity take effect.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                widthPreview.getWidth(),
                widthPreview.getHeight()
        );
        // The initial preview goes through dpToPx, unlike the live updates below, which use the
        // progress as raw pixels.
        params.width = ValueOperation.dpToPx((float) defaultSize);
        params.height = ValueOperation.dpToPx((float) defaultSize);
        params.gravity = Gravity.CENTER;
        widthPreview.setLayoutParams(params);

        widthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A value of 0 is raised to 1, so the stored width and the preview are never zero.
                // Dragging to the far left gives width 1 and a 1x1 preview.
                if (progress <= 0) {
                    progress = 1;
                }
                // Writes to the shared ink state on every change, while the drag is still in
                // progress.
                InkState.Holder.INSTANCE.width = progress;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        widthPreview.getWidth(),
                        widthPreview.getHeight()
                );
                params.width = progress;
                params.height = progress;
                params.gravity = Gravity.CENTER;
                widthPreview.setLayoutParams(params);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The preview panel is visible only between touch start and touch stop.
                widthPanel.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                widthPanel.setVisibility(View.GONE);
                if (listener != null) {
                    // Only the final value at release reaches the host, truncated to an int. The
                    // host is not updated while dragging, or when progress changes without a
                    // touch.
                    int defaultTextWidth = (int) InkState.Holder.INSTANCE.width;
                    ((PDFPreviewActivity) listener.host).defaultTextWidth = defaultTextWidth;
                }
            }
        });

        // Thickness
        thicknessSeekBar.setMax(60);
        // Starts from the last value saved in onStopTrackingTouch, so the bar reopens where the
        // user left it.
        int defaultThickness = ViewerSettings.getInstance(getContext()).xpThreshold;
        // Set before the listener below is attached, so restoring the saved value does not
        // overwrite InkState thickness.
        thicknessSeekBar.setProgress(defaultThickness);
        LinearLayout.LayoutParams thicknessPanelParams = new LinearLayout.LayoutParams(
                thicknessPanel.getWidth(),
                thicknessPanel.getHeight()
        );
        // The panel is a fixed 60 dp square lifted 56 dp from the bottom; only the preview inside
        // it changes size.
        thicknessPanelParams.width = ValueOperation.dpToPx(60.0f);
        thicknessPanelParams.height = ValueOperation.dpToPx(60.0f);
        thicknessPanelParams.gravity = Gravity.CENTER;
        thicknessPanelParams.bottomMargin = ValueOperation.dpToPx(56.0f);
        thicknessPanel.setLayoutParams(thicknessPanelParams);
        LinearLayout.LayoutParams previewParams = new LinearLayout.LayoutParams(
                thicknessPreview.getWidth(),
                thicknessPreview.getHeight()
        );
        // The preview circle's side in dp equals the thickness value; a saved 20 gives a 20 dp
        // circle.
        previewParams.width = ValueOperation.dpToPx((float) defaultThickness);
        previewParams.height = ValueOperation.dpToPx((float) defaultThickness);
        previewParams.gravity = Gravity.CENTER;
        thicknessPreview.setLayoutParams(previewParams);

        thicknessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A value of 0 becomes 1, so InkState never receives a zero thickness.
                int newProgress = progress <= 0 ? 1 : progress;
                InkState.Holder.INSTANCE.thickness = (float) newProgress;

                // The panel's fixed params are reapplied on every change with the same 60 dp size
                // and 56 dp margin, so only the preview visibly changes.
                LinearLayout.LayoutParams panelParams = new LinearLayout.LayoutParams(
                        thicknessPanel.getWidth(),
                        thicknessPanel.getHeight()
                );
                panelParams.width = ValueOperation.dpToPx(60.0f);
                panelParams.height = ValueOperation.dpToPx(60.0f);
                panelParams.gravity = Gravity.CENTER;
                panelParams.bottomMargin = ValueOperation.dpToPx(56.0f);
                thicknessPanel.setLayoutParams(panelParams);
                LinearLayout.LayoutParams previewParams = new LinearLayout.LayoutParams(
                        thicknessPreview.getWidth(),
                        thicknessPreview.getHeight()
                );
                // The preview tracks the value in dp; moving from 10 to 30 grows the circle from
                // 10 dp to 30 dp.
                previewParams.width = ValueOperation.dpToPx((float) newProgress);
                previewParams.height = ValueOperation.dpToPx((float) newProgress);
                previewParams.gravity = Gravity.CENTER;
                thicknessPreview.setLayoutParams(previewParams);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                thicknessPanel.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                thicknessPanel.setVisibility(View.GONE);
                // Reads back the value written in onProgressChanged, truncated to an int, so a
                // release at 0 saves 1.
                int progress = (int) InkState.Holder.INSTANCE.thickness;
                ViewerSettings.getInstance(getContext()).xpThreshold = progress;
                // The change is persisted, so the next afterInflate reads it back from
                // xpThreshold.
                ViewerSettings.getInstance(getContext()).save(getContext());
            }
        });
    }

    /**
     * This function takes an index as input to highlight the selected
     * color square and adds a ring around it
     *
     * @param index taking index of color to highlight
     */
    public final void highlightSelection(int index) {
        // First every ring and swatch is reset to its plain drawable, so the previous selection is
        // cleared whatever it was; then only the chosen index gets its selected drawables.
        colorRing1.setBackgroundResource(R.drawable.color_ring);
        colorRing2.setBackgroundResource(R.drawable.color_ring);
        colorRing3.setBackgroundResource(R.drawable.color_ring);
        colorRing4.setBackgroundResource(R.drawable.color_ring);
        colorRing5.setBackgroundResource(R.drawable.color_ring);
        colorRing6.setBackgroundResource(R.drawable.color_ring);
        colorRing7.setBackgroundResource(R.drawable.color_ring);
        colorRing8.setBackgroundResource(R.drawable.color_ring);
        colorRing9.setBackgroundResource(R.drawable.color_ring);
        colorRing10.setBackgroundResource(R.drawable.color_ring);
        colorRing11.setBackgroundResource(R.drawable.color_ring);
        colorRing12.setBackgroundResource(R.drawable.color_ring);
        colorRing13.setBackgroundResource(R.drawable.color_ring);
        colorRing14.setBackgroundResource(R.drawable.color_ring);
        colorRing15.setBackgroundResource(R.drawable.color_ring);

        // Each swatch has its own plain drawable, keyed by the same index as colorNames.
        colorSwatch1.setBackgroundResource(R.drawable.black_circle);
        colorSwatch2.setBackgroundResource(R.drawable.white_circle);
        colorSwatch3.setBackgroundResource(R.drawable.grey_circle);
        colorSwatch4.setBackgroundResource(R.drawable.red_circle);
        colorSwatch5.setBackgroundResource(R.drawable.neon_green_circle);
        colorSwatch6.setBackgroundResource(R.drawable.deep_blue_circle);
        colorSwatch7.setBackgroundResource(R.drawable.rose_circle);
        colorSwatch8.setBackgroundResource(R.drawable.neon_blue_circle);
        colorSwatch9.setBackgroundResource(R.drawable.orange_circle);
        colorSwatch10.setBackgroundResource(R.drawable.yellow_circle);
        colorSwatch11.setBackgroundResource(R.drawable.green_circle);
        colorSwatch12.setBackgroundResource(R.drawable.aqua_circle);
        colorSwatch13.setBackgroundResource(R.drawable.skyblue_circle);
        colorSwatch14.setBackgroundResource(R.drawable.purple_circle);
        colorSwatch15.setBackgroundResource(R.drawable.pink_circle);
        // Indexes outside 1..15, such as 0, match no branch and leave every swatch in its plain
        // state.
        if (index == 1) {
            colorSwatch1.setBackgroundResource(R.drawable.black_circle_onselection);
            colorRing1.setBackgroundResource(R.drawable.black_ring_onsetting);
        } else if (index == 2) {
            colorSwatch2.setBackgroundResource(R.drawable.white_circle_onselection);
            colorRing2.setBackgroundResource(R.drawable.white_ring_onsetting);
        } else if (index == 3) {
            colorSwatch3.setBackgroundResource(R.drawable.grey_circle_onselection);
            colorRing3.setBackgroundResource(R.drawable.grey_ring_onsetting);
        } else if (index == 4) {
            colorSwatch4.setBackgroundResource(R.drawable.red_circle_onselection);
            colorRing4.setBackgroundResource(R.drawable.red_ring_onsetting);
        } else if (index == 5) {
            colorSwatch5.setBackgroundResource(R.drawable.neon_green_circle_onselection);
            colorRing5.setBackgroundResource(R.drawable.neon_green_ring_onsetting);
        } else if (index == 6) {
            colorSwatch6.setBackgroundResource(R.drawable.deep_blue_circle_onselection);
            colorRing6.setBackgroundResource(R.drawable.deep_blue_ring_onsetting);
        } else if (index == 7) {
            colorSwatch7.setBackgroundResource(R.drawable.rose_circle_onselection);
            colorRing7.setBackgroundResource(R.drawable.rose_ring_onsetting);
        } else if (index == 8) {
            colorSwatch8.setBackgroundResource(R.drawable.neon_blue_circle_onselection);
            colorRing8.setBackgroundResource(R.drawable.neon_blue_ring_onsetting);
        } else if (index == 9) {
            colorSwatch9.setBackgroundResource(R.drawable.orange_circle_onselection);
            colorRing9.setBackgroundResource(R.drawable.orange_ring_onsetting);
        } else if (index == 10) {
            colorSwatch10.setBackgroundResource(R.drawable.yellow_sircle_onselection);
            colorRing10.setBackgroundResource(R.drawable.yellow_ring_onsetting);
        } else if (index == 11) {
            colorSwatch11.setBackgroundResource(R.drawable.green_circle_onselection);
            colorRing11.setBackgroundResource(R.drawable.green_ring_onsetting);
        } else if (index == 12) {
            colorSwatch12.setBackgroundResource(R.drawable.aqua_circle_onselection);
            colorRing12.setBackgroundResource(R.drawable.aqua_ring_onsetting);
        } else if (index == 13) {
            colorSwatch13.setBackgroundResource(R.drawable.skyblue_circle_onselection);
            colorRing13.setBackgroundResource(R.drawable.skyblue_ring_onsetting);
        } else if (index == 14) {
            colorSwatch14.setBackgroundResource(R.drawable.purple_circle_onselection);
            colorRing14.setBackgroundResource(R.drawable.purple_ring_onsetting);
        } else if (index == 15) {
            colorSwatch15.setBackgroundResource(R.drawable.pink_circle_onselection);
            colorRing15.setBackgroundResource(R.drawable.pink_ring_onsetting);
        }
        // A 200 ms transition with a fast-out-slow-in curve is started on colorScrollView, after
        // the background swaps.
        TransitionSet set = new TransitionSet();
        set.setDuration(200L);
        set.setInterpolator(new FastOutSlowInInterpolator());
        TransitionManager.beginDelayedTransition(colorScrollView, set);
    }

}
