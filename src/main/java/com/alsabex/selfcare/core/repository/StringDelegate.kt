package com.alsabex.selfcare.core.repository

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

public class StringDelegate() : ReadWriteProperty<Any?, Any?> {
    public val initialValue: Any = ""
    /**
     * A read with no write since the previous read returns initialValue. A null that was written
     * is returned once and then replaced.
     */
    public var storedValue: Any? = ""

    // Reading hands out the stored value once and resets it to the initial one.
    public override fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
        val value = this.storedValue
        this.storedValue = this.initialValue
        return value
    }

    public override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
        this.storedValue = value
    }
}
