package com.alsabex.api.model.account

import java.io.Serializable
import java.util.Date

/**
 * The timestamps may be null, while subject, description, status and id are always present.
 */
class ZendeskTicketModel(
    val createdAt: Date?,
    val updatedAt: Date?,
    val subject: String,

    /**
     * Initial description given during the start of creation of the ticket
     */
    val description: String,
    val status: Status,

    /**
     * Unique id assigned to the ticket
     */
    val id: String,
) : Serializable {
    enum class Status {
        OPEN,
        SOLVED,
        CLOSED,
        PENDING,
        ON_HOLD
    }
}
