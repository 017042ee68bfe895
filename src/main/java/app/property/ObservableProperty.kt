package app.property

import kotlin.reflect.KProperty

abstract class ObservableProperty<V>(private var value: V) : PropertyDelegate<Any?, V> {

    open fun getValue(thisRef: Any?, property: KProperty<*>): V {
        return value
    }

    open fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
        val oldValue = this.value
        if (!beforeChange(property, oldValue, value)) {
            return
        }
        this.value = value
        afterChange(property, oldValue, value)
    }

    open fun beforeChange(property: KProperty<*>, oldValue: V, newValue: V): Boolean {
        return true
    }

    open fun afterChange(property: KProperty<*>, oldValue: V, newValue: V) {

    }

    override fun toString(): String {
        return "ObservableProperty(value=${value})"
    }
}
