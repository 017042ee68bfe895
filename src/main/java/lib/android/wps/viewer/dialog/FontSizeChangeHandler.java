/*
 * Callback that receives a font size as a Float from the edit-more sheet. It forwards the size to
 * the sheet's editCallback when one is set, records it as an override in the FontManager
 * singleton, and shows the formatted value in the sheet's size label.
 */
package lib.android.wps.viewer.dialog;

import app.functions.UnaryFunction;

import app.text.FontManager;

import databinding.WpsEditMoreBinding;

public final class FontSizeChangeHandler implements UnaryFunction {
    public final WpsEditMoreSheetView sheet;

    public FontSizeChangeHandler(WpsEditMoreSheetView wpsEditMoreSheetView) {
        this.sheet = wpsEditMoreSheetView;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a Float; any other type throws ClassCastException.
        Float size = (Float) obj;
        WpsEditMoreSheetView wpsEditMoreSheetView = this.sheet;
        WpsEditMoreSheetView.EditCallback editCallback = wpsEditMoreSheetView.editCallback;
        if (editCallback != null) {
            editCallback.onFontSizeChanged(size);
        }
        FontManager fontManager = FontManager.getInstance();
        fontManager.sizeOverridden = true;
        fontManager.sizeOverride = size;
        ((WpsEditMoreBinding) wpsEditMoreSheetView.binding).textSizeNum.setText(WpsEditMoreSheetView.formatSize(size));
        return null;
    }
}
