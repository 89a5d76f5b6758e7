/*
 * Defines a serializable status that is decoded through StatusSerializer instead of the default
 * enum serializer.
 */
package zendesk.android.internal.proactivemessaging.model

import kotlinx.serialization.Serializable
import zendesk.core.android.internal.serializer.EnumIgnoreUnknownSerializer

@Serializable(with = Status.StatusSerializer::class)
internal enum class Status {
    LIVE,
    UNKNOWN;

    /**
     * Built from every entry, with UNKNOWN passed as the fallback value.
     */
    internal object StatusSerializer : EnumIgnoreUnknownSerializer<Status>(
        Status.entries.toTypedArray(),
        UNKNOWN,
    )
}
