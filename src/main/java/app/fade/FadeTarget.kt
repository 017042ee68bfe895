/*
 * editText is nullable, so a holder may have no field at all.
 */
package app.fade

import android.widget.EditText

/** A text field with a clear button: clearing empties the field, then the holder hears of it. */
interface FadeTarget {
    val editText: EditText?

    fun onCleared()
}
