/*
 * A single-method contract: the input may be null, but the result may not.
 */
package transform

/** Turns one value into another. */
interface Transformer {
    fun apply(input: Any?): Any
}
