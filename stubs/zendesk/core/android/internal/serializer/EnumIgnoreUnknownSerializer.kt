// Stand-in for the Zendesk SDK, which no registry serves: only the members the app calls.
package zendesk.core.android.internal.serializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Writes an enum by its name and reads an unknown name as [defaultValue]. */
open class EnumIgnoreUnknownSerializer<T : Enum<T>>(
    private val values: Array<out T>,
    private val defaultValue: T,
) : KSerializer<T> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor(defaultValue.declaringJavaClass.name, PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: T) = encoder.encodeString(value.name)

    override fun deserialize(decoder: Decoder): T {
        val name = decoder.decodeString()
        return values.firstOrNull { it.name.equals(name, ignoreCase = true) } ?: defaultValue
    }
}
