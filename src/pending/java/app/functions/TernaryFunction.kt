package app.functions

import util.CacheIndex

interface TernaryFunction<in P1, in P2, in P3, out R> : CacheIndex<R> {
    operator fun invoke(p0: P1, p1: P2, p2: P3): R
}
