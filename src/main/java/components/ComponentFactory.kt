/*
 * Hands out one component, typed only as Any, so callers must cast it.
 */
package components

/** Hands out the component that it stands for. */
interface ComponentFactory {
    fun get(): Any
}
