package app.state2

import common.NamedMarker

/**
 * Holds three shared NamedMarker state markers, each built from a name string and the number 5.
 */
object StateConstants
{
    @JvmField
    val regState = NamedMarker("STATE_REG", 5)
    
    @JvmField
    val completedState = NamedMarker("STATE_COMPLETED", 5)
    
    @JvmField
    val cancelledState = NamedMarker("STATE_CANCELLED", 5)
    
    
}
