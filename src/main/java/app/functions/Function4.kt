package app.functions

interface Function4<in P1, in P2, in P3, in P4, out R> : Function<R> {
    operator fun invoke(p0: P1, p1: P2, p2: P3, p3: P4): R
}
