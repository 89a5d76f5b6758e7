/*
 * Declares reads of a structured value's elements: each typed method takes the structure's
 * SerialDescriptor and an element index and returns one value, alongside endStructure, close and
 * getSerializersModule.
 */
package app.serial.codec

import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor

interface CompositeDecoder {
    fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean

    /**
     * Untyped counterpart of decodeSerializableElement: takes a KSerializer<*> and an Any?
     * previous value, and may return null.
     */
    fun decodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: kotlinx.serialization.KSerializer<*>,
        previousValue: Any?
    ): Any?

    fun decodeInlineElement(descriptor: SerialDescriptor, index: Int): Decoder

    fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double

    fun getSerializersModule(): SerializersModule

    fun endStructure(descriptor: SerialDescriptor)

    fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float

    fun decodeCharElement(descriptor: SerialDescriptor, index: Int): Char

    fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long

    fun decodeByteElement(descriptor: SerialDescriptor, index: Int): Byte

    fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int

    fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String

    /**
     * Takes only the descriptor, unlike the element reads, and returns an Int index.
     */
    fun decodeElementIndex(descriptor: SerialDescriptor): Int

    fun close()

    fun decodeShortElement(descriptor: SerialDescriptor, index: Int): Short

    /**
     * Takes a previousValue of the same type T it returns.
     */
    fun <T> decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T>,
        previousValue: T
    ): T
}
