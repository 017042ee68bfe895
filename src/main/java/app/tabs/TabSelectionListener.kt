/*
 * Receives select, unselect and reselect events, each identified by an integer position.
 */
package app.tabs

interface TabSelectionListener {
    fun onTabSelected(position: Int)
    fun onTabUnselected(position: Int)
    fun onTabReselected(position: Int)
}
