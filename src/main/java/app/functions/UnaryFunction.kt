package app.functions

interface UnaryFunction<in P1, out R> : Function<R> {
    operator fun invoke(p0: P1): R
}
