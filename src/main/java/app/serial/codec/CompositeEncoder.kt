/*
 * Declares writes of a structured value's elements: each typed method takes the structure's
 * SerialDescriptor, an element index and the value.
 */
package app.serial.codec

import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor

interface CompositeEncoder {
    fun <T> encodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: SerializationStrategy<T>,
        value: T
    )

    fun encodeDoubleElement(descriptor: SerialDescriptor, index: Int, value: Double)

    fun encodeLongElement(descriptor: SerialDescriptor, index: Int, value: Long)

    fun endStructure(descriptor: SerialDescriptor)

    fun encodeCharElement(descriptor: SerialDescriptor, index: Int, value: Char)

    fun encodeByteElement(descriptor: SerialDescriptor, index: Int, value: Byte)

    /**
     * Untyped form of encodeSerializableElement, taking a KSerializer<*> and a value that may be
     * null.
     */
    fun encodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: kotlinx.serialization.KSerializer<*>,
        value: Any?
    )

    fun encodeFloatElement(descriptor: SerialDescriptor, index: Int, value: Float)

    /**
     * Returns a whole Encoder for the element instead of writing a value.
     */
    fun encodeInlineElement(descriptor: SerialDescriptor, index: Int): Encoder

    fun shouldEncodeDefaults(descriptor: SerialDescriptor): Boolean

    fun encodeShortElement(descriptor: SerialDescriptor, index: Int, value: Short)

    /**
     * Unlike its siblings, takes index and value before the descriptor, so arguments must be
     * passed in this order.
     */
    fun encodeIntElement(index: Int, value: Int, descriptor: SerialDescriptor)

    fun encodeBooleanElement(descriptor: SerialDescriptor, index: Int, value: Boolean)

    fun encodeStringElement(descriptor: SerialDescriptor, index: Int, value: String)
}
