/*
 * A horizontally scrolling row of color swatches to pick from. The constructor inflates
 * horizontal_color_select_layout into the scroll view and uses its inner LinearLayout as the row.
 * setColorList fills that row with one clickable cell, border and circle per swatch and records
 * each as a ColorItem. selectIndex and selectByColor restyle every item so that at most one shows
 * its selected look, and selectIndex also animates the size change. selectedIndex, which is -1
 * when nothing is selected, is what the getters report.
 */
package lib.android.pdfeditor.viewer.widget;

import app.dialog.SelectionClickListener;

import colors.ColorSwatch;
import colors.ColorItem;

import android.content.Context;
import android.transition.ChangeBounds;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import colorlistener.OnColorSelectedListener;

import lib.android.pdfeditor.R;

public class HorizontalColorSelectView extends HorizontalScrollView {

    public static final int INITIAL_INDEX = 0;

    /**
     * The LinearLayout from the inflated layout that holds every item view.
     */
    public final LinearLayout container;
    public final ArrayList<ColorItem> items = new ArrayList<>();
    public OnColorSelectedListener colorListener;
    public int selectedIndex = -1;
    /**
     * Pixel sizes fixed at construction. itemSize is each cell, swatchSize is the unselected
     * circle, and innerSize is the smaller circle used when selected.
     */
    public final int itemSize;
    public final int swatchSize;
    public final int innerSize;

    public HorizontalColorSelectView(Context context) {
        this(context, null);
    }

    public HorizontalColorSelectView(Context context,
                                     AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalColorSelectView(Context context,
                                     AttributeSet attrs,
                                     int defStyleAttr) {
        // The four-argument super constructor passes 0 as defStyleRes. This constructor is
        // available from API level 21.
        super(
                context,
                attrs,
                defStyleAttr,
                0
        );

        // attachToRoot is true, so the returned view is this scroll view itself and findViewById
        // searches the content just inflated into it.
        View view = LayoutInflater.from(context).inflate(
                R.layout.horizontal_color_select_layout,
                this,
                true
        );

        int id;

        id = R.id.horizontal_color_select_layout;
        container = view.findViewById(id);

        // At density 3.0 these become 126, 72 and 60 px.
        itemSize = dpToPx(42);
        swatchSize = dpToPx(24);
        innerSize = dpToPx(20);
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.colorListener = listener;
    }

    public void setColorList(ColorSwatch... swatches) {
        // A null or empty list leaves the current swatches and the current selection untouched.
        if (swatches == null || swatches.length == 0) return;

        container.removeAllViews();
        items.clear();
        selectedIndex = -1;

        Context ctx = getContext();
        for (int i = 0; i < swatches.length; i++) {
            ColorSwatch sw = swatches[i];
            if (sw == null) continue;

            // Each cell is a fixed itemSize square, so a cell keeps its size whether its circle is
            // selected or not.
            LinearLayout clickable = new LinearLayout(ctx);
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(
                            itemSize,
                            itemSize
                    );

            clickable.setLayoutParams(params);
            clickable.setGravity(Gravity.CENTER);

            final FrameLayout border = new FrameLayout(ctx);

            FrameLayout.LayoutParams borderP =
                    new FrameLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT
                    );

            borderP.gravity = Gravity.CENTER;

            border.setLayoutParams(borderP);
            border.setBackgroundResource(R.drawable.bg_transparent);

            final View circle = new View(ctx);
            FrameLayout.LayoutParams circleP =
                    new FrameLayout.LayoutParams(
                            swatchSize,
                            swatchSize
                    );

            circleP.gravity = Gravity.CENTER;

            circle.setLayoutParams(circleP);

            if (sw.backgroundRes > 0) {
                circle.setBackgroundResource(sw.backgroundRes);
            } else {
                circle.setBackgroundColor(sw.color);
            }

            border.addView(circle);
            clickable.addView(border);

            // The listener gets the index into swatches. That index matches the position in items
            // only when no earlier swatch was null, because null swatches are skipped.
            clickable.setOnClickListener(new SelectionClickListener(this, i, 1));

            final ColorItem item = new ColorItem();
            item.itemView = clickable;
            item.borderView = border;
            item.colorView = circle;
            item.swatch = sw;

            items.add(item);

            container.addView(item.itemView);
        }
    }

    /**
     * Items are used without null checks. This holds because setColorList is the only code shown
     * that adds items, and it sets all four fields.
     */
    public final void selectByColor(int color) {
        if (color == -1) if (items != null && !items.isEmpty())
            items.get(INITIAL_INDEX);
        for (int i = 0; i < items.size(); i++) {
            // Colors are compared as full ARGB ints, and the first match wins.
            if (items.get(i).swatch.color == color) {
                selectIndex(i);
                return;
            }
        }
        // No item has this color: show every item unselected.
        for (ColorItem item : items) {
            item.borderView.setBackgroundResource(R.drawable.bg_transparent);
            if (item.swatch.backgroundRes > 0) {
                item.colorView.setBackgroundResource(item.swatch.backgroundRes);
            } else {
                item.colorView.setBackgroundColor(item.swatch.color);
            }
            applyItemSize(item, swatchSize);
        }

        selectedIndex = -1;
    }

    public final void selectIndex(int index) {
        for (int i = 0; i < items.size(); i++) {
            ColorItem item = items.get(i);
            // The selected item gets its selected border, an optional selected background and the
            // smaller innerSize circle. Every other item is reset in the same pass.
            if (i == index) {
                item.borderView.setBackgroundResource(item.swatch.selectedBorderRes);
                if (item.swatch.selectedBackgroundRes > 0) {
                    item.colorView.setBackgroundResource(item.swatch.selectedBackgroundRes);
                }
                applyItemSize(item, innerSize);
            } else {
                item.borderView.setBackgroundResource(R.drawable.bg_transparent);
                if (item.swatch.backgroundRes > 0) {
                    item.colorView.setBackgroundResource(item.swatch.backgroundRes);
                } else {
                    item.colorView.setBackgroundColor(item.swatch.color);
                }
                applyItemSize(item, swatchSize);
            }
        }
        selectedIndex = index;
        // The transition begins after the params change but before the next layout pass, so the
        // captured start bounds are still the old sizes. ChangeBounds then animates the circles to
        // their new sizes over 200 ms.
        TransitionSet set = new TransitionSet();
        set.setDuration(200);
        set.addTransition(new ChangeBounds());
        TransitionManager.beginDelayedTransition(this, set);
    }

    /**
     * Resizes only the circle's layout params, and does nothing if the circle has no params yet.
     */
    public static void applyItemSize(ColorItem i, int size) {
        if (i.colorView == null) return;

        ViewGroup.LayoutParams params = i.colorView.getLayoutParams();
        if (params == null) return;

        params.width = size;
        params.height = size;
        i.colorView.setLayoutParams(params);
    }

    public int getCurrentSelectedColor() {
        // Returns 0 when there is no valid selection.
        if (selectedIndex < 0 || selectedIndex >= items.size())
            return 0;
        return items.get(selectedIndex).swatch.color;
    }

    public int getCurrentSelectedIndex() {
        return selectedIndex;
    }

    public final int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 42 dp at density 1.75 is 73.5,
        // plus 0.5 gives 74.
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        return (int) (dp * dm.density + 0.5f);
    }
}
