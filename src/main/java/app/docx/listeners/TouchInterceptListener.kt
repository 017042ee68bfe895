package app.docx.listeners

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class TouchInterceptListener : RecyclerView.SimpleOnItemTouchListener() {
    // Keeps the parent from taking over the gesture once a touch starts on the list
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        // Action 0 is ACTION_DOWN; returning false still lets the list handle the touch itself.
        if (e.actionMasked == 0) rv.parent?.requestDisallowInterceptTouchEvent(true)
        return false
    }
}
