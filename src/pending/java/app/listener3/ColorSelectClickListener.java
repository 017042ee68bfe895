/*
 * Click handler bound to one position of a horizontal color grid: it selects that cell and passes
 * the color of the cell's swatch to the grid's color listener.
 */
package app.listener3;

import android.view.View;

import color.ColorItem;
import color.ColorSwatch;

import java.util.ArrayList;

import lib.android.pdfeditor.viewer.widget.HorizontalColorSelectGridView;

public final class ColorSelectClickListener implements View.OnClickListener {
    public final HorizontalColorSelectGridView gridView;
    public final int position;

    public ColorSelectClickListener(HorizontalColorSelectGridView horizontalColorSelectGridView, int i) {
        this.gridView = horizontalColorSelectGridView;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        int i = HorizontalColorSelectGridView.INITIAL_INDEX;
        HorizontalColorSelectGridView horizontalColorSelectGridView = this.gridView;
        int i2 = this.position;
        ArrayList list = horizontalColorSelectGridView.items;
        // Positions below 0 or at or beyond items.size() are ignored, so nothing is selected and
        // no listener is called.
        if (i2 < 0 || i2 >= list.size()) {
            list.size();
            return;
        }
        // Selection happens even with no listener or a null item or swatch; only the color
        // callback is skipped in those cases.
        horizontalColorSelectGridView.selectIndex(i2);
        if (horizontalColorSelectGridView.colorListener != null) {
            ColorItem colorItem = (ColorItem) list.get(i2);
            if (colorItem != null) {
                ColorSwatch colorSwatch = colorItem.swatch;
                if (colorSwatch != null) {
                    horizontalColorSelectGridView.colorListener.onColorSelected(colorSwatch.color);
                }
            }
        }
    }
}
