/*
 * Keeps the rating sheet pinned open by snapping it back to expanded whenever the user starts
 * dragging it.
 */
package app.rate2

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class RateSheetCallback(val dialog: RateDialog) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Each drag gesture is overridden at once, so the sheet cannot be swiped down to hide.
        if (BottomSheetBehavior.STATE_DRAGGING == newState) {
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
