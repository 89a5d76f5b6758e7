package app.home.model

import ys.b

/**
 * Both fields are declared non-null and have no default value.
 */
data class ExploreComponentData(
    @b("icon") val icon: String,
    @b("title") val title: String
)
