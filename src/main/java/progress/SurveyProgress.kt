package progress

import com.google.gson.annotations.SerializedName

/**
 * How far the user has come through the profile survey: the percentage done, the profile image,
 * the status icon and the heading shown above the summary.
 */
data class SurveyProgress(
    @SerializedName("percentage")
    val percentage: Int = 0,
    @SerializedName("imageUrl")
    val imageUri: String? = null,
    @SerializedName("status")
    val status: Status = Status(),
    @SerializedName("heading")
    val heading: Heading? = null
) {
    data class Status(
        @SerializedName("iconUrl")
        val iconUrl: String? = null
    )

    data class Heading(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("icon")
        val icon: String? = null,
        @SerializedName("description")
        val description: String? = null
    )
}
