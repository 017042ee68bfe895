/*
 * A grid of tappable color swatches laid out in a set number of columns that wrap into rows.
 * initGrid builds a single GridLayout child when the view is constructed. setColorList then fills
 * it with one container, border and circle per swatch and records each as a ColorItem in items.
 * selectIndex and selectByColor restyle every item so that at most one shows its selected border,
 * background and smaller circle, and they keep selectedIndex in step, with -1 meaning nothing is
 * selected. The click listener built for each cell carries that swatch's index.
 */
package lib.android.pdfeditor.viewer.widget;

import colors.ColorSwatch;
import colors.ColorItem;

import app.listener3.ColorSelectClickListener;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;

import colorlistener.OnColorSelectedListener;

import lib.android.pdfeditor.R;

public class HorizontalColorSelectGridView extends FrameLayout {

    public static final int INITIAL_INDEX = 0;

    public OnColorSelectedListener colorListener;
    public final ArrayList<ColorItem> items =
            new ArrayList<>();

    public GridLayout gridLayout;
    /**
     * Defaults to six columns. setColumnCount changes it, but cells already placed keep the row
     * and column specs they were given in setColorList.
     */
    public int columnCount = 6;
    public int spacing;

    /**
     * -1 means no item is selected; any other value is an index into items.
     */
    public int selectedIndex = -1;
    /**
     * Pixel sizes set in initGrid from dp values. swatchSize is each cell, innerSwatchSize is the
     * circle when unselected, and selectedSize is the smaller circle used when selected.
     */
    public int swatchSize;
    public int innerSwatchSize;
    public int selectedSize;

    public HorizontalColorSelectGridView(Context context) {
        super(context);
        initGrid(context);
    }

    public HorizontalColorSelectGridView(Context context,
                                         AttributeSet attrs) {
        super(context, attrs);
        initGrid(context);
    }

    public HorizontalColorSelectGridView(Context context,
                                         AttributeSet attrs,
                                         int defStyle) {
        super(context, attrs, defStyle);
        initGrid(context);
    }

    public final void initGrid(Context context) {
        // All three constructors call this method. The guard stops a second call from replacing
        // the grid that already exists.
        if (gridLayout != null) return;

        // At density 2.0, for example, these four values become 52, 48, 40 and 32 px.
        swatchSize = dpToPx(26);
        innerSwatchSize = dpToPx(24);
        selectedSize = dpToPx(20);
        spacing = dpToPx(16);

        gridLayout = new GridLayout(context);
        gridLayout.setColumnCount(columnCount);
        gridLayout.setAlignmentMode(GridLayout.ALIGN_MARGINS);
        // Default margins are off, so only the explicit half-spacing margins set on each cell
        // apply.
        gridLayout.setUseDefaultMargins(false);

        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        gridLayout.setLayoutParams(params);
        // Clears anything the FrameLayout already holds, so the grid is its only child.
        removeAllViews();
        addView(gridLayout);
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.colorListener = listener;
    }

    public void setColorList(ColorSwatch... swatches) {
        // A null or empty list leaves the current swatches and the current selection untouched.
        if (gridLayout == null) return;
        if (swatches == null || swatches.length == 0) return;

        gridLayout.removeAllViews();
        items.clear();
        // Any old selection is dropped along with the items it pointed into.
        selectedIndex = -1;

        Context ctx = getContext();

        for (int i = 0; i < swatches.length; i++) {
            ColorSwatch sw = swatches[i];
            if (sw == null) continue;

            LinearLayout container = new LinearLayout(ctx);
            GridLayout.LayoutParams gp = new GridLayout.LayoutParams();
            gp.width = swatchSize;
            gp.height = swatchSize;

            // The cell position comes from i, so a null swatch leaves its cell empty instead of
            // shifting the rest. With 6 columns, i = 8 lands in row 1, column 2.
            int cols = Math.max(1, columnCount);
            int row = i / cols;
            int col = i % cols;

            gp.rowSpec = GridLayout.spec(row);
            gp.columnSpec = GridLayout.spec(col);

            // Each side gets half the spacing, so two neighbouring cells end up a full spacing
            // apart: 16 dp of spacing gives 8 dp per side.
            int half = Math.max(0, spacing / 2);
            gp.setMargins(half, half, half, half);

            container.setLayoutParams(gp);
            container.setGravity(Gravity.CENTER);

            FrameLayout border = new FrameLayout(ctx);

            LayoutParams frameP = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
            );
            frameP.gravity = Gravity.CENTER;
            border.setLayoutParams(frameP);
            border.setBackgroundResource(R.drawable.bg_transparent);

            final View circle = new View(ctx);
            FrameLayout.LayoutParams circleP =
                    new FrameLayout.LayoutParams(
                            innerSwatchSize,
                            innerSwatchSize
                    );
            circleP.gravity = Gravity.CENTER;
            circle.setLayoutParams(circleP);

            // A positive backgroundRes drawable takes precedence over the plain color. The same
            // rule is applied again whenever an item is deselected.
            if (sw.backgroundRes > 0) {
                circle.setBackgroundResource(sw.backgroundRes);
            } else {
                circle.setBackgroundColor(sw.color);
            }

            border.addView(circle);
            container.addView(border);
            // The listener gets the index into swatches. That index matches the position in items
            // only when no earlier swatch was null, because null swatches are skipped without
            // adding an item.
            container.setOnClickListener(new ColorSelectClickListener(this, i));

            ColorItem item = new ColorItem();
            item.itemView = container;
            item.borderView = border;
            item.colorView = circle;
            item.swatch = sw;
            items.add(item);

            gridLayout.addView(item.itemView);
        }
        items.size();
    }

    /**
     * Selects the first item whose swatch color equals color, comparing full ARGB ints. If no item
     * matches, every item is reset to its unselected look.
     */
    public final void selectByColor(int color) {
        if (color == Color.WHITE) if (!items.isEmpty())
            items.get(INITIAL_INDEX);
        for (int i = 0; i < items.size(); i++) {
            ColorItem item = items.get(i);
            if (item == null || item.swatch == null) continue;
            if (item.swatch.color == color) {
                selectIndex(i);
                return;
            }
        }
        // No item has this color: show every item unselected.
        for (int i = 0; i < items.size(); i++) {
            ColorItem item = items.get(i);
            // An item missing a view or its swatch is skipped and keeps whatever look it already
            // had.
            if (item == null || item.borderView == null || item.colorView == null || item.swatch == null)
                continue;
            item.borderView.setBackgroundResource(R.drawable.bg_transparent);
            if (item.swatch.backgroundRes > 0) {
                item.colorView.setBackgroundResource(item.swatch.backgroundRes);
            } else {
                item.colorView.setBackgroundColor(item.swatch.color);
            }
            applyItemSize(item, innerSwatchSize);
        }

        selectedIndex = -1;
    }

    public int getCurrentSelectedColor() {
        // Returns 0 when there is no valid selection.
        if (selectedIndex < 0 || selectedIndex >= items.size())
            return 0;
        ColorItem item = items.get(selectedIndex);
        return (item == null || item.swatch == null) ? 0 : item.swatch.color;
    }

    public int getCurrentSelectedIndex() {
        return selectedIndex;
    }

    public void setColumnCount(int columnCount) {
        // Zero or negative column counts are ignored.
        if (columnCount <= 0) return;
        this.columnCount = columnCount;
        if (gridLayout != null) {
            gridLayout.setColumnCount(columnCount);
        }
    }

    /**
     * Only the circle's layout params are resized; the cell keeps its fixed swatchSize. Items
     * without a swatch are left unchanged.
     */
    public static void applyItemSize(ColorItem colorItem, int size) {
        if (colorItem.colorView == null) return;
        if (colorItem.swatch == null) return;

        ViewGroup.LayoutParams params = colorItem.colorView.getLayoutParams();
        if (params == null) return;
        params.width = size;
        params.height = size;
        colorItem.colorView.setLayoutParams(params);
    }

    public final void selectIndex(int index) {
        for (int i = 0; i < items.size(); i++) {
            ColorItem item = items.get(i);
            if (item == null || item.borderView == null || item.colorView == null
                    || item.swatch == null) continue;
            if (i == index) {
                // The selected item gets its selected border, an optional selected background and
                // the smaller selectedSize circle. Every other item is reset in the same pass,
                // which clears any earlier selection.
                item.borderView.setBackgroundResource(item.swatch.selectedBorderRes);
                if (item.swatch.selectedBackgroundRes > 0) {
                    item.colorView.setBackgroundResource(item.swatch.selectedBackgroundRes);
                }
                applyItemSize(item, selectedSize);
            } else {
                item.borderView.setBackgroundResource(R.drawable.bg_transparent);
                if (item.swatch.backgroundRes > 0) {
                    item.colorView.setBackgroundResource(item.swatch.backgroundRes);
                } else {
                    item.colorView.setBackgroundColor(item.swatch.color);
                }
                applyItemSize(item, innerSwatchSize);
            }
        }
        // Stored as given, without a range check. getCurrentSelectedColor returns 0 for any index
        // outside items.
        selectedIndex = index;
    }

    public final int dpToPx(float dp) {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // Adding 0.5 before truncating rounds to the nearest pixel: 26 dp at density 1.75 is 45.5,
        // plus 0.5 gives 46.
        return (int) (dp * dm.density + 0.5f);
    }
}
