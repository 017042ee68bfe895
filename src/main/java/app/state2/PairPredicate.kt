package app.state2

/**
 * Predicate over a pair of values
 */
interface PairPredicate<R>
{
    /**
     * Takes both values as Any?, so implementations must check types and handle null themselves.
     */
    fun test(state:Any?, action:Any?):Boolean
}
