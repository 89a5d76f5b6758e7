package app.contacts

import com.google.gson.annotations.SerializedName as JsonName

/**
 * The phone numbers a referral SMS is broadcast to.
 */
data class ContactList(
    @JsonName("contacts")
    val contacts: List<String>
)
