package app.contacts

import com.google.gson.annotations.SerializedName

/**
 * The phone numbers a referral SMS is broadcast to.
 */
data class ContactList(
    @SerializedName("contacts")
    val contacts: List<String>
)
