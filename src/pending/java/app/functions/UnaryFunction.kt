package app.functions

import util.CacheIndex

interface UnaryFunction<in P1, out R> : CacheIndex<R> {
    operator fun invoke(p0: P1): R
}
