package app.reflect.descriptor

import app.functions.NullaryFunction

interface DelegatedPropertyDescriptor<R> : PropertyDescriptor<R>, NullaryFunction<R> {
    val delegate: Any?
    val getter: DelegatedPropertyGetter<R>
    interface DelegatedPropertyGetter<R> : PropertyDescriptor.PropertyGetterDescriptor<R>, NullaryFunction<R>
}
