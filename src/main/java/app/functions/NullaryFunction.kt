package app.functions

interface NullaryFunction<out R> : () -> R {
    override operator fun invoke(): R
}
