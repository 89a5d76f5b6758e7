package app.onboard

import app.discover3.DiscoverFeedModel
import com.google.gson.annotations.SerializedName

/**
 * The articles a new user swipes through to pick interests; code 0 means they were loaded.
 */
class OnBoardArticlesModel(
    @SerializedName("code") private val code: Int = -1,
    @SerializedName("result") private val result: DiscoverFeedModel? = null
) {
    fun getCode(): Int = code

    fun onOnBoardArticles(): DiscoverFeedModel? = result
}
