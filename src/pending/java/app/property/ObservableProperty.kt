package app.property

import app.reflect.descriptor.PropertyDescriptor

abstract class ObservableProperty<V>(private var value: V) : PropertyDelegate<Any?, V> {

    open fun getValue(thisRef: Any?, property: PropertyDescriptor<*>): V {
        return value
    }

    open fun setValue(thisRef: Any?, property: PropertyDescriptor<*>, value: V) {
        val oldValue = this.value
        if (!beforeChange(property, oldValue, value)) {
            return
        }
        this.value = value
        afterChange(property, oldValue, value)
    }

    open fun beforeChange(property: PropertyDescriptor<*>, oldValue: V, newValue: V): Boolean {
        return true
    }

    open fun afterChange(property: PropertyDescriptor<*>, oldValue: V, newValue: V) {

    }

    override fun toString(): String {
        return "ObservableProperty(value=${value})"
    }
}
