package app.functions

interface BinaryFunction<in P1, in P2, out R> : (P1, P2) -> R {
    override operator fun invoke(p0: P1, p1: P2): R
}
