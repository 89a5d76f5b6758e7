package support

import com.google.gson.annotations.SerializedName as b

/**
 * Each Category built here still needs sections assigned before that property is read.
 */
data class GetCategoriesResponse(
        @b("categories") var categories: List<Category>
)
