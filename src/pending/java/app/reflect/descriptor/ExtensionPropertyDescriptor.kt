package app.reflect.descriptor

import app.functions.UnaryFunction

interface ExtensionPropertyDescriptor<T, R> : PropertyDescriptor<R>, UnaryFunction<T, R> {
    val getter: ExtensionPropertyGetter<T, R>
    fun getDelegate(receiver: T): Any?
    interface ExtensionPropertyGetter<T, R> : PropertyDescriptor.PropertyGetterDescriptor<R>, UnaryFunction<T, R>
}
