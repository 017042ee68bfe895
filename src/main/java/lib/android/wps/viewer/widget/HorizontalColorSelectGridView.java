/*
 * Colour picker view that lays out swatches in a GridLayout of columnCount columns and tracks
 * which one is selected. init builds the grid once and converts the dp sizes to pixels.
 * setColorList rebuilds one ColorItem per non-null ColorInfo, each a row container holding a
 * framed swatch, and clears the selection. selectColor, selectIndex and resetSelection restyle the
 * items' frames, backgrounds and swatch sizes to mark or unmark a position. The items list and
 * selectedIndex are the state read back by the two getters.
 */
package lib.android.wps.viewer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import app.wps.edit.ColorSelectClickListener;

import colorpalette.ColorInfo;
import colorpalette.ColorItem;

import java.util.ArrayList;

import colorpick.ColorPickListener;

public class HorizontalColorSelectGridView extends FrameLayout {
    public static final int DEFAULT_INDEX = 0;
    public ColorPickListener colorSelectListener;
    public GridLayout gridLayout;
    /**
     * Holds one ColorItem per non-null ColorInfo passed to setColorList, in array order.
     */
    public final ArrayList items = new ArrayList();
    /**
     * Defaults to 6; setColumnCount accepts only positive values.
     */
    public int columnCount = 6;
    /**
     * These four pixel sizes are filled by init from dp: cell 26, swatch 24, selected swatch 20,
     * margin 16.
     */
    public int itemSize;
    public int itemMargin;
    public int swatchSize;
    public int selectedSwatchSize;
    /**
     * -1 means nothing is selected; setColorList and resetSelection both put it back to -1.
     */
    public int selectedIndex = -1;

    public HorizontalColorSelectGridView(Context context) {
        super(context);
        init(context);
    }

    public HorizontalColorSelectGridView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public HorizontalColorSelectGridView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        // Returns early when the grid already exists, so a second call keeps the current grid and
        // items.
        if (gridLayout != null) {
            return;
        }
        itemSize = dpToPx(26.0f);
        swatchSize = dpToPx(24.0f);
        selectedSwatchSize = dpToPx(20.0f);
        itemMargin = dpToPx(16.0f);
        GridLayout grid = new GridLayout(context);
        this.gridLayout = grid;
        grid.setColumnCount(this.columnCount);
        gridLayout.setAlignmentMode(GridLayout.ALIGN_MARGINS);
        gridLayout.setUseDefaultMargins(false);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        gridLayout.setLayoutParams(layoutParams);
        // Any existing children are dropped so the grid becomes this view's only child.
        removeAllViews();
        addView(gridLayout);
    }

    public final int dpToPx(float dp) {
        // Rounds to the nearest pixel: at density 2.75, 26 dp gives 71.5 + 0.5, which truncates to
        // 72.
        return (int) ((dp * getContext().getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Resizes a swatch's square layout params. It does nothing when the item has no swatch or
     * info, or when the info is the default entry, which keeps its size through selection changes.
     * Missing layout params also mean no change.
     */
    public static void applySwatchSize(ColorItem colorItem, int size) {
        View view;
        ColorInfo colorInfo;
        if ((view = colorItem.swatch) == null || (colorInfo = colorItem.info) == null || colorInfo.isDefault) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = size;
            layoutParams.height = size;
            colorItem.swatch.setLayoutParams(layoutParams);
        }
    }

    /**
     * Colour -1 selects the first item when that item is the default entry. Otherwise the first
     * item whose colour equals the argument is selected, and with no match every item is reset.
     * For example, -1 with no default first item falls through to the search, which can match an
     * item whose colour is -1 (opaque white).
     */
    public final void selectColor(int color) {
        ArrayList arrayList = this.items;
        if (color == -1 && !arrayList.isEmpty()) {
            ColorItem colorItem = (ColorItem) arrayList.get(0);
            if (colorItem != null) {
                ColorInfo colorInfo = colorItem.info;
                if (colorInfo != null && colorInfo.isDefault) {
                    selectIndex(0);
                    return;
                }
            }
        }
        for (int index = 0; index < arrayList.size(); index++) {
            ColorItem colorItem2 = (ColorItem) arrayList.get(index);
            if (colorItem2 != null) {
                ColorInfo colorInfo2 = colorItem2.info;
                if (colorInfo2 != null && colorInfo2.color == color) {
                    selectIndex(index);
                    return;
                }
            }
        }
        resetSelection();
    }

    public void setColorList(ColorInfo... colorInfoArr) {
        // Does nothing before init or for a null or empty array, which leaves the previous items
        // and selection in place; otherwise it replaces all items.
        if (gridLayout == null) {
            return;
        }
        if (colorInfoArr == null || colorInfoArr.length == 0) {
            return;
        }
        gridLayout.removeAllViews();
        ArrayList arrayList = this.items;
        arrayList.clear();
        this.selectedIndex = -1;
        for (int index = 0; index < colorInfoArr.length; index++) {
            ColorInfo colorInfo = colorInfoArr[index];
            if (colorInfo != null) {
                Context context = getContext();
                LinearLayout linearLayout = new LinearLayout(context);
                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
                int size = itemSize;
                layoutParams.width = size;
                layoutParams.height = size;
                // Grid position comes from the array index: with 6 columns, index 8 goes to row 1,
                // column 2. Math.max keeps the divisor at least 1.
                int columns = Math.max(1, this.columnCount);
                int column = index % columns;
                layoutParams.rowSpec = GridLayout.spec(index / columns);
                layoutParams.columnSpec = GridLayout.spec(column);
                // Half the margin goes on each side, so neighbouring cells sit a full itemMargin
                // apart. At density 2, 16 dp is 32 px, which gives 16 px per side.
                int margin = Math.max(0, this.itemMargin / 2);
                layoutParams.setMargins(margin, margin, margin, margin);
                linearLayout.setLayoutParams(layoutParams);
                linearLayout.setGravity(Gravity.CENTER);
                FrameLayout frameLayout = new FrameLayout(context);
                FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams2.gravity = Gravity.CENTER;
                frameLayout.setLayoutParams(layoutParams2);
                frameLayout.setBackgroundResource(2131231102);
                View view = new View(context);
                boolean noColor = colorInfo.isDefault;
                int swatchPx = this.swatchSize;
                FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(swatchPx, swatchPx);
                layoutParams3.gravity = Gravity.CENTER;
                view.setLayoutParams(layoutParams3);
                // A positive backgroundRes drawable takes priority over the plain colour; 0 or
                // below falls back to the colour.
                int iconRes = colorInfo.backgroundRes;
                if (iconRes > 0) {
                    view.setBackgroundResource(iconRes);
                } else {
                    view.setBackgroundColor(colorInfo.color);
                }
                frameLayout.addView(view);
                linearLayout.addView(frameLayout);
                // The click listener receives this view and the array index of the entry.
                linearLayout.setOnClickListener(new ColorSelectClickListener(this, index));
                ColorItem colorItem = new ColorItem();
                colorItem.row = linearLayout;
                colorItem.frame = frameLayout;
                colorItem.swatch = view;
                colorItem.info = colorInfo;
                arrayList.add(colorItem);
                gridLayout.addView(colorItem.row);
            }
        }
        arrayList.size();
    }

    /**
     * Restyles every complete item. The chosen index gets its selected frame, its selected
     * drawable when selectedViewRes is positive, and the smaller selected swatch size. The other
     * items get the normal frame, their normal background and the normal swatch size. Items
     * missing a frame, swatch or info are skipped. An index outside the list unselects all items
     * but is still stored.
     */
    public final void selectIndex(int selected) {
        for (int index = 0; index < this.items.size(); index++) {
            ColorItem colorItem = (ColorItem) this.items.get(index);
            if (colorItem != null && colorItem.frame != null && colorItem.swatch != null && colorItem.info != null) {
                if (index == selected) {
                    colorItem.frame.setBackgroundResource(colorItem.info.selectedFrameRes);
                    int selectedIconRes = colorItem.info.selectedViewRes;
                    // When selectedViewRes is 0 or below, the swatch keeps whatever background it
                    // already had.
                    if (selectedIconRes > 0) {
                        colorItem.swatch.setBackgroundResource(selectedIconRes);
                    }
                    applySwatchSize(colorItem, this.selectedSwatchSize);
                } else {
                    colorItem.frame.setBackgroundResource(2131231102);
                    int iconRes = colorItem.info.backgroundRes;
                    if (iconRes > 0) {
                        colorItem.swatch.setBackgroundResource(iconRes);
                    } else {
                        colorItem.swatch.setBackgroundColor(colorItem.info.color);
                    }
                    applySwatchSize(colorItem, this.swatchSize);
                }
            }
        }
        this.selectedIndex = selected;
    }

    /**
     * Applies the unselected styling from selectIndex to each complete item, then clears the
     * selection to -1.
     */
    public final void resetSelection() {
        for (int index = 0; index < this.items.size(); index++) {
            ColorItem colorItem = (ColorItem) this.items.get(index);
            if (colorItem != null && colorItem.frame != null && colorItem.swatch != null && colorItem.info != null) {
                colorItem.frame.setBackgroundResource(2131231102);
                int iconRes = colorItem.info.backgroundRes;
                if (iconRes > 0) {
                    colorItem.swatch.setBackgroundResource(iconRes);
                } else {
                    colorItem.swatch.setBackgroundColor(colorItem.info.color);
                }
                applySwatchSize(colorItem, this.swatchSize);
            }
        }
        this.selectedIndex = -1;
    }

    public void setColumnCount(int count) {
        // Non-positive counts are ignored. The grid's column count changes, but existing items
        // keep the row and column specs they were given when added.
        if (count <= 0) {
            return;
        }
        this.columnCount = count;
        GridLayout grid = this.gridLayout;
        if (grid != null) {
            grid.setColumnCount(count);
        }
    }

    public void setOnColorSelectedListener(ColorPickListener listener) {
        this.colorSelectListener = listener;
    }

    /**
     * Returns 0 when nothing valid is selected; a selected item whose colour is 0 also returns 0.
     */
    public int getCurrentSelectedColor() {
        int index = this.selectedIndex;
        if (index >= 0 && index < this.items.size()) {
            ColorItem colorItem = (ColorItem) this.items.get(this.selectedIndex);
            if (colorItem != null && colorItem.info != null) {
                return colorItem.info.color;
            }
        }
        return 0;
    }

    public int getCurrentSelectedIndex() {
        return this.selectedIndex;
    }
}
