/*
 * Expression types read through EnumIgnoreUnknownSerializer, which is given every entry plus
 * UNKNOWN, so any entry added before the semicolon is included.
 */
package zendesk.android.internal.proactivemessaging.model

import kotlinx.serialization.Serializable
import zendesk.core.android.internal.serializer.EnumIgnoreUnknownSerializer

@Serializable(with = ExpressionType.ExpressionTypeSerializer::class)
internal enum class ExpressionType {
    CALL,

    UNKNOWN,
    ;

    internal object ExpressionTypeSerializer : EnumIgnoreUnknownSerializer<ExpressionType>(
        entries.toTypedArray(),
        UNKNOWN,
    )
}
