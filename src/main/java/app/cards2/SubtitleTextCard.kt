/*
 * A Gson model of a text-only card with an optional title, subtitle and description. Unlike
 * SubtitleCard2, it has no icon and no action field.
 */
package app.cards2

import com.google.gson.annotations.SerializedName

class SubtitleTextCard: Card2() {
    @SerializedName("data")
    var data: Data? = null

    data class Data constructor(
        @SerializedName("title") var title: String? = null,
        @SerializedName("subtitle") var subtitle: String? = null,
        @SerializedName("description") var description: String? = null,
    )
}
