package app.functions

interface UnaryFunction<in P1, out R> : (P1) -> R {
    override operator fun invoke(p0: P1): R
}
