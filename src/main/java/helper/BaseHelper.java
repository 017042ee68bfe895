/*
 * Stores swatch colours by index in a SparseIntArray. When a swatch is picked, it writes that
 * colour to the activity's inkColor and then calls applyInkSize with the unchanged inkSize.
 */
package helper;

import android.util.SparseIntArray;

import lib.android.pdfeditor.viewer.PDFPreviewActivity;

/**
 * The PDF viewer's side of the pen settings sheet: the sheet registers the colour of each swatch, and
 * the swatch picked becomes the ink tool's colour.
 */
public class BaseHelper {
    public final Object host;
    private final SparseIntArray colors = new SparseIntArray();

    public BaseHelper(PDFPreviewActivity host) {
        this.host = host;
    }

    public void setColor(int index, int color) {
        // Registering an index again replaces its colour.
        colors.put(index, color);
    }

    public void onColorSelected(int index) {
        // An index that was never registered is ignored, and the ink colour stays as it was.
        if (colors.indexOfKey(index) >= 0) {
            PDFPreviewActivity activity = (PDFPreviewActivity) host;
            activity.inkColor = colors.get(index);
            activity.applyInkSize(activity.inkSize);
        }
    }
}
