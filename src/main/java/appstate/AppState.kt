/*
 * One process-wide MutableStateFlow that starts at false. JvmField exposes it to Java as a static
 * field.
 */
package appstate

import kotlinx.coroutines.flow.MutableStateFlow

/** App-wide state flag that the shortcut flow reads before it tries the pin request again. */
object AppState {
    @JvmField
    val flag = MutableStateFlow(false)
}
