/*
 * Holds one process-wide Activity reference, which ActivityTracker writes.
 */
package app.analytics

import android.annotation.SuppressLint
import android.app.Activity

@SuppressLint("StaticFieldLeak")
object ActivityHolder {
    var current: Activity? = null
}
