/*
 * Holds the shared state of a value-cycling animation: its spec and where it stands among the
 * spec's values.
 */
package app.ripple

/**
 * Cycles an animation through the values of its spec, one per repeat: the index of the current
 * value, and whether the view has yet to take it.
 */
class RippleCycleDelegate(@JvmField val spec: Spec) {
    /**
     * Index into spec.values, starting at the first value.
     */
    @JvmField
    var cycleIndex = 0

    @JvmField
    var needsRefresh = false

    /** The values that the cycles go through. */
    class Spec(@JvmField val values: IntArray)
}
