package app.onboard

import com.google.gson.annotations.SerializedName as JsonName

/**
 * The ids of the onboarding articles the user liked and disliked.
 */
data class OnBoardArticleActionsModel(
    @JsonName("liked") val likedArticles: List<String>,
    @JsonName("disliked") val dislikedArticles: List<String>
)
