/*
 * Condition functions read through EnumIgnoreUnknownSerializer, which is given every entry plus
 * UNKNOWN, so any entry added before the semicolon is included.
 */
package zendesk.android.internal.proactivemessaging.model

import kotlinx.serialization.Serializable
import zendesk.core.android.internal.serializer.EnumIgnoreUnknownSerializer

@Serializable(with = ConditionFunction.ConditionFunctionSerializer::class)
internal enum class ConditionFunction {
    AND,

    UNKNOWN,
    ;

    internal object ConditionFunctionSerializer : EnumIgnoreUnknownSerializer<ConditionFunction>(
        entries.toTypedArray(),
        UNKNOWN,
    )
}
