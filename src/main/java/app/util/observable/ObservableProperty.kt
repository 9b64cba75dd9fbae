/*
 * Property delegate base that stores a value and lets subclasses veto or react to writes: setValue
 * passes the old and new values to beforeChange, stores the new value only if it returns true, and
 * then calls afterChange with the same pair.
 */
package app.util.observable

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class ObservableProperty<V : Any?>(initialValue: V) : ReadWriteProperty<Any?, V> {

    private var value: V = initialValue

    abstract fun beforeChange(property: KProperty<*>, oldValue: V, newValue: V): Boolean

    open fun afterChange(property: KProperty<*>, oldValue: V, newValue: V) {}

    public override fun getValue(thisRef: Any?, property: KProperty<*>): V {
        return value
    }

    public override fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
        val oldValue = this.value
        if (!beforeChange(property, oldValue, value)) {
            return
        }
        this.value = value
        afterChange(property, oldValue, value)
    }

    override fun toString(): String = "ObservableProperty(value=$value)"
}
