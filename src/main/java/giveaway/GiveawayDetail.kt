/*
 * Gson model for a giveaway's display text, where every field, the button label included, is a
 * nullable string defaulting to null.
 */
package giveaway

import com.google.gson.annotations.SerializedName

data class GiveawayDetail(
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("subtitle") val subtitle: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("button_label") val buttonLabel: String? = null)
