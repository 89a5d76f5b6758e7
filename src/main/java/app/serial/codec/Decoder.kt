package app.serial.codec

import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * Reads one value at a time; composite values are read element by element through beginStructure.
 */
interface Decoder {
    /**
     * Decodes a null value.
     */
    fun decodeNull()

    /**
     * Decoding boolean
     *
     * @return boolean value decoded
     */
    fun decodeBoolean(): Boolean

    /**
     * Decoding byte
     *
     * @return byte value decoded
     */
    fun decodeByte(): Byte

    /**
     * Decoding a short
     *
     * @return short value decoded
     */
    fun decodeShort(): Short

    /**
     * Decoding a long
     *
     * @return long value decoded
     */
    fun decodeLong(): Long

    /**
     * Decoding a float
     *
     * @return float value decoded
     */
    fun decodeFloat(): Float

    /**
     * Decoding a double
     *
     * @return double value decoded
     */
    fun decodeDouble(): Double

    /**
     * Decoding a char
     *
     * @return char value decoded
     */
    fun decodeChar(): Char

    /**
     * Decoding a string
     *
     * @return string value decoded
     */
    fun decodeString(): String

    /**
     * Decodes the index of an enum value.
     *
     * @return index of the decoded enum element.
     */
    fun decodeEnum(enumDescriptor: SerialDescriptor): Int

    fun decodeInt(): Int

    /**
     * The returned Decoder reads the value held inside the type described by inlineDescriptor.
     */
    fun decodeInline(inlineDescriptor: SerialDescriptor): Decoder

    fun decodeNotNullMark(): Boolean

    /**
     * @return the decoded object.
     *
     * @param deserializer deserializer that can deserialize type T.
     */
    fun <T> decodeSerializableValue(deserializer: DeserializationStrategy<T>): T

    fun getSerializersModule(): SerializersModule

    /**
     * Elements of the structure are read through the returned CompositeDecoder, whose endStructure
     * takes the same descriptor.
     */
    fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder
}
