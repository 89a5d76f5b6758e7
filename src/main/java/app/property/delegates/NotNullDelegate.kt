/*
 * Property delegate that throws on read until a value has been set, then returns the last value
 * written.
 */
package app.property.delegates

import reflect.EventBookConfirmationKeys

class NotNullDelegate<T : Any> : ReadWriteDelegate<Any?, T> {
    var value: T? = null

    /**
     * Reading before any setValue throws IllegalStateException naming the property.
     */
    override fun getValue(thisRef: Any?, property: EventBookConfirmationKeys<*>): T =
        value ?: throw IllegalStateException(
            "Property ${property.name} should be initialized before get."
        )

    override fun setValue(thisRef: Any?, property: EventBookConfirmationKeys<*>, value: T) {
        this.value = value
    }

    override fun toString(): String =
        "NotNullProperty(" +
                (if (value != null) "value=$value" else "value not initialized yet") +
                ")"
}
