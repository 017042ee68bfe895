package app.functions

import util.CacheIndex

interface BinaryFunction<in P1, in P2, out R> : CacheIndex<R> {
    operator fun invoke(p0: P1, p1: P2): R
}
