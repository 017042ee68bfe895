package app.functions

import util.CacheIndex

interface NullaryFunction<out R> : CacheIndex<R> {
    operator fun invoke(): R
}
