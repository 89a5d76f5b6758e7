/*
 * Property delegate holding a value that subclasses can veto or react to on each write.
 */
package app.property.delegates

import reflect.EventBookConfirmationKeys

public abstract class ObservableDelegate<V>(initialValue: V) : ReadWriteDelegate<Any?, V> {
    private var value: V = initialValue

    public open fun beforeChange(property: EventBookConfirmationKeys<*>, oldValue: V, newValue: V): Boolean {
        return true
    }

    public open fun afterChange(property: EventBookConfirmationKeys<*>, oldValue: V, newValue: V) {
    }

    override fun getValue(thisRef: Any?, property: EventBookConfirmationKeys<*>): V {
        return value
    }

    /**
     * If beforeChange returns false the value stays unchanged and afterChange is skipped;
     * otherwise afterChange gets old and new values after storing.
     */
    override fun setValue(thisRef: Any?, property: EventBookConfirmationKeys<*>, value: V) {
        val oldValue = this.value
        if (!beforeChange(property, oldValue, value)) {
            return
        }
        this.value = value
        afterChange(property, oldValue, value)
    }

    override fun toString(): String =
        "ObservableProperty(value=$value)"
}
