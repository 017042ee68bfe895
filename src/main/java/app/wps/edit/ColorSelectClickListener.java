/*
 * Click handler bound to one grid position. A click selects that position in the grid, then passes
 * the item's color and default flag to the grid's selection listener.
 */
package app.wps.edit;

import android.view.View;

import java.util.ArrayList;

import colorpalette.ColorInfo;
import colorpalette.ColorItem;
import lib.android.wps.viewer.widget.HorizontalColorSelectGridView;

public final class ColorSelectClickListener implements View.OnClickListener {
    public final HorizontalColorSelectGridView colorGrid;
    public final int colorIndex;
    public ColorSelectClickListener(HorizontalColorSelectGridView grid, int index) {
        this.colorGrid = grid;
        this.colorIndex = index;
    }
    @Override
    public final void onClick(View view) {
        int defaultIndex = HorizontalColorSelectGridView.DEFAULT_INDEX;
        HorizontalColorSelectGridView grid = this.colorGrid;
        int index = this.colorIndex;

        ArrayList items = grid.items;
        // Indices outside 0..size-1 do nothing, so a stale index after the list shrinks is
        // ignored; e.g. index 5 with 5 items falls through.
        if (index >= 0 && index < items.size()) {
            // Selection happens before any notification, even when no listener or color info is
            // present.
            grid.selectIndex(index);
            if (grid.colorSelectListener != null) {
                ColorItem item = (ColorItem)items.get(index);
                if (item != null) {
                    ColorInfo info = item.info;
                    if (info != null) {
                        // Reached only when the item and its info are non-null, so the listener
                        // hears only about positions that carry a color.
                        grid.colorSelectListener.onColorSelected(index, info.color, info.isDefault);
                    }
                }
            }
        } else {
            items.size();
        }
    }
}
