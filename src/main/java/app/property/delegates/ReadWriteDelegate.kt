/*
 * Extends the read-only delegate with a setValue operator for mutable properties.
 */
package app.property.delegates

import reflect.EventBookConfirmationKeys

public interface ReadWriteDelegate<T, V> : ReadOnlyDelegate<T, V> {
    public operator fun setValue(thisRef: T, property: EventBookConfirmationKeys<*>, value: V)
}
