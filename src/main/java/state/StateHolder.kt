/*
 * Implementers keep the last state in current and apply new states through update.
 */
package state

/** Holds a state that is applied again, as it stands, when its view becomes visible. */
interface StateHolder {
    val current: Int

    fun update(state: Int)
}
