package app.functions

interface TernaryFunction<in P1, in P2, in P3, out R> : (P1, P2, P3) -> R {
    override operator fun invoke(p0: P1, p1: P2, p2: P3): R
}
