package app.voucher.model

import com.google.gson.annotations.SerializedName

// ActionButton represents a button with an action in a user interface context
data class ActionButton(
    @SerializedName("title") // Annotation indicating that this property is named "title" in the JSON response
    val title: String? = null
) {
    /**
     * Logs print the name ActionButton, which also appears inside VoucherDetail's string.
     */
    override fun toString(): String = "ActionButton(title=$title)"
}
