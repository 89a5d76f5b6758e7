package app.onboard

import com.google.gson.annotations.SerializedName

/**
 * The ids of the onboarding articles the user liked and disliked.
 */
data class OnBoardArticleActionsModel(
    @SerializedName("liked") val likedArticles: List<String>,
    @SerializedName("disliked") val dislikedArticles: List<String>
)
