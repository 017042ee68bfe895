package app.functions

interface NullaryFunction<out R> : Function<R> {
    operator fun invoke(): R
}
