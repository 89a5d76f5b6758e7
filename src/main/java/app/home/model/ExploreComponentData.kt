package app.home.model

import com.google.gson.annotations.SerializedName as b

/**
 * Both fields are declared non-null and have no default value.
 */
data class ExploreComponentData(
    @b("icon") val icon: String,
    @b("title") val title: String
)
