/*
 * Gson wrapper whose categories JSON array becomes a list of Category.
 */
package support

import com.google.gson.annotations.SerializedName

data class GetCategoriesResponse(
        @SerializedName("categories") var categories: List<Category>
)
