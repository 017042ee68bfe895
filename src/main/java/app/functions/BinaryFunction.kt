package app.functions

interface BinaryFunction<in P1, in P2, out R> : Function<R> {
    operator fun invoke(p0: P1, p1: P2): R
}
