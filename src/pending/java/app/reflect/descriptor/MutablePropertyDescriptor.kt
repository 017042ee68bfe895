/*
 * Describes a writable property whose setter takes a receiver T and new value V.
 */
package app.reflect.descriptor

import app.functions.BinaryFunction

interface MutablePropertyDescriptor<T, V> : ExtensionPropertyDescriptor<T, V>, PropertyDescriptor<V> {
    val setter: MutablePropertySetter<T, V>
    interface MutablePropertySetter<T, V> : SimpleFunctionDescriptor<V>, BinaryFunction<T, V, Unit>
}
