/*
 * Functional interface for a read-only property delegate's getValue operator.
 */
package app.property.delegates

import reflect.EventBookConfirmationKeys

public fun interface ReadOnlyDelegate<T, V> {
    public operator fun getValue(thisRef: T, property: EventBookConfirmationKeys<*>): V
}
