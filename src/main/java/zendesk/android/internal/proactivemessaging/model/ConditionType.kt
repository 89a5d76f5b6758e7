/*
 * Condition types read through EnumIgnoreUnknownSerializer, which is given every entry plus
 * UNKNOWN, so any entry added before the semicolon is included.
 */
package zendesk.android.internal.proactivemessaging.model

import kotlinx.serialization.Serializable
import zendesk.core.android.internal.serializer.EnumIgnoreUnknownSerializer

@Serializable(with = ConditionType.ConditionTypeSerializer::class)
internal enum class ConditionType {
    CALL,

    UNKNOWN,
    ;

    internal object ConditionTypeSerializer : EnumIgnoreUnknownSerializer<ConditionType>(
        entries.toTypedArray(),
        UNKNOWN,
    )
}
