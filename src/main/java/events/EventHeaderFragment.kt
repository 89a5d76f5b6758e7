package events

import java.util.UUID

/**
 * Generates the unique id that requests carry in their "uuid" parameter.
 */
object EventHeaderFragment {

    /** A new random id for each call. */
    @JvmStatic
    fun generateUuid(): UUID = UUID.randomUUID()
}
