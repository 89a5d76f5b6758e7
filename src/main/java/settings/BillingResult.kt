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

    /** The toggle states as they were when loaded, before any local change; not sent or read. */
    @Transient
    var snapshot: Map<String, Boolean> = emptyMap()

    /** A copy of the current toggle states. */
    fun snapshot(): Map<String, Boolean> = HashMap(preferences)

    /**
     * These settings with the pop-up toggle set to whether automatic data collection is enabled;
     * the snapshot is carried over.
     */
    fun withAutoCollection(enabled: Boolean): BillingResult {
        val result = copy(items = items.map { if (it.id == "pop_ups") it.copy(enabled = enabled) else it })
        result.snapshot = snapshot
        return result
    }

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
