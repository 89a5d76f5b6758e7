package app.serial.codec

import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * Mirrors Decoder: a value written with one encode call is read back with the matching decode
 * call.
 */
interface Encoder {
    /**
     * Encodes a null value
     */
    fun encodeNull()

    /**
     * Encodes a mark for an explicitly non-null value
     */
    fun encodeNotNullMark()

    /**
     * Encodes a boolean value
     */
    fun encodeBoolean(value: Boolean)

    /**
     * Encodes a byte value
     */
    fun encodeByte(value: Byte)

    /**
     * Encodes a short value
     */
    fun encodeShort(value: Short)

    /**
     * Encodes a long value
     */
    fun encodeLong(value: Long)

    /**
     * Encodes a float value
     */
    fun encodeFloat(value: Float)

    /**
     * Encodes a double value
     */
    fun encodeDouble(value: Double)

    /**
     * Encodes a char value
     */
    fun encodeChar(value: Char)

    /**
     * Encodes a string value
     */
    fun encodeString(value: String)

    /**
     * Encodes an enum value by its index
     */
    fun encodeEnum(enumDescriptor: SerialDescriptor, index: Int)
    /**
     * Encodes [value] with the given serializer.
     *
     * @param serializer serializer that can serialize type T.
     * @param value value that is been serialized
     */
    fun <T> encodeSerializableValue(serializer: SerializationStrategy<T>, value: T)

    fun getSerializersModule(): SerializersModule

    /**
     * Like beginStructure, but for collections; both return a CompositeEncoder for writing the
     * elements.
     */
    fun beginCollection(descriptor: SerialDescriptor): CompositeEncoder

    fun beginStructure(descriptor: SerialDescriptor): CompositeEncoder

    fun encodeInt(value: Int)

    /**
     * Returns the Encoder used for the value inside the inline type.
     */
    fun encodeInline(inlineDescriptor: SerialDescriptor): Encoder
}
