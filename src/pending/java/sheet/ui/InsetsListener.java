/*
 * Pads and offsets a bottom sheet view from window insets according to the behavior's flags, and
 * writes inset values back into the behavior. Sides whose flag is off keep their current padding
 * or margin, and top padding never changes. The insets are returned unchanged, so the view's
 * children still receive them.
 */
package sheet.ui;

import androidx.core.view.WindowInsetsCompat;

import viewutils.ViewInsets;

import app.fonts.Insets2;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class InsetsListener implements ViewInsets.OnInsetsListener {
    public final boolean restoreState;
    public final BottomSheetBehavior sheet;

    public InsetsListener(BottomSheetBehavior sheet, boolean restoreState) {
        this.sheet = sheet;
        this.restoreState = restoreState;
    }

    @Override
    public final WindowInsetsCompat onApplyInsets(View view, WindowInsetsCompat windowInsetsCompat, ViewInsets.RelativePadding initialPadding) {
        WindowInsetsCompat bottomInsets = windowInsetsCompat;
        Insets2 systemBarsAndCutoutInsets = bottomInsets.getInsets(7);
        Insets2 imeInsets = bottomInsets.getInsets(32);

        // Records the top of the type-7 insets in the behavior's w on every call, whatever the
        // flags.
        sheet.w = systemBarsAndCutoutInsets.top;
        boolean paddingLayoutDirection = ViewInsets.isLayoutRtl(view);

        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        if (sheet.o) {
            // With o set, bottom padding is the system window bottom inset, also stored in v, plus
            // the initial bottom padding: 48 and 8 give 56.
            paddingBottom = (sheet.v = windowInsetsCompat.getSystemWindowInsetBottom()) + initialPadding.bottom;
        }
        if (sheet.p) {
            // In RTL the initial start and end swap sides, so left uses end: RTL with end 16 and a
            // left inset of 24 gives 40.
            paddingLeft = (paddingLayoutDirection ? initialPadding.end : initialPadding.start) + systemBarsAndCutoutInsets.left;
        }
        if (sheet.q) {
            paddingRight = (paddingLayoutDirection ? initialPadding.start : initialPadding.end) + systemBarsAndCutoutInsets.right;
        }

        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        boolean marginLayoutParamsChanged = false;
        // Margins are written only when they differ, and layout params are set once, so an
        // unchanged layout is not requested again.
        if (sheet.s && marginLayoutParams.leftMargin != systemBarsAndCutoutInsets.left) {
            marginLayoutParams.leftMargin = systemBarsAndCutoutInsets.left;
            marginLayoutParamsChanged = true;
        }
        if (sheet.t && marginLayoutParams.rightMargin != systemBarsAndCutoutInsets.right) {
            marginLayoutParams.rightMargin = systemBarsAndCutoutInsets.right;
            marginLayoutParamsChanged = true;
        }
        if (sheet.u && marginLayoutParams.topMargin != systemBarsAndCutoutInsets.top) {
            marginLayoutParams.topMargin = systemBarsAndCutoutInsets.top;
            marginLayoutParamsChanged = true;
        }
        if (marginLayoutParamsChanged) {
            view.setLayoutParams(marginLayoutParams);
        }

        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);

        if (restoreState) {
            sheet.m = imeInsets.bottom;
        }
        // T() runs only when bottom padding or restoreState applied, after the new values are
        // stored.
        if (sheet.o || restoreState) {
            sheet.T();
        }

        return windowInsetsCompat;
    }
}
