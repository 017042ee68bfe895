package app.functions

interface Function6<in P1, in P2, in P3, in P4, in P5, in P6, out R> : Function<R> {

    operator fun invoke(p0: P1, p1: P2, p2: P3, p3: P4, p4: P5, p5: P6): R
}
