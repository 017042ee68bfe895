/*
 * Cancels a bottom sheet dialog on click when it is showing, its j flag is set and its theme
 * allows closing on outside touch.
 */
package sheet.ui;

import android.content.res.TypedArray;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DismissOnOutsideTouch implements View.OnClickListener {
    public final BottomSheetDialog dialog;

    public DismissOnOutsideTouch(BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        BottomSheetDialog sheetDialog = dialog;
        if (sheetDialog.j && sheetDialog.isShowing()) {
            // The theme attribute is read only once: k caches it, defaulting to true, and l marks
            // it as loaded.
            if (!sheetDialog.l) {
                TypedArray obtainStyledAttributes = sheetDialog.getContext()
                        .obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                sheetDialog.k = obtainStyledAttributes.getBoolean(0, true);
                obtainStyledAttributes.recycle();
                sheetDialog.l = true;
            }
            if (sheetDialog.k) {
                sheetDialog.cancel();
            }
        }
    }
}
