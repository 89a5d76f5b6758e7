package settings

import com.google.gson.annotations.SerializedName

/**
 * The user's marketing settings: one toggle per channel, and the labels of the screen's button
 * and footer.
 */
data class BillingResult(
    @SerializedName("items")
    val items: List<Item> = emptyList(),
    @SerializedName("labels")
    val labels: Labels = Labels()
) {
    /** Each toggle's state, keyed by its id. */
    val preferences: Map<String, Boolean>
        get() = items.associate { it.id to it.enabled }

    data class Item(
        @SerializedName("id")
        val id: String = "",
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("description")
        val description: String? = null,
        @SerializedName("enabled")
        val enabled: Boolean = false
    )

    data class Labels(
        @SerializedName("actionLabel")
        val actionLabel: String? = null,
        @SerializedName("footerLabel")
        val footerLabel: String? = null
    )
}
