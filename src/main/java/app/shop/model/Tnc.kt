package app.shop.model

import com.google.gson.annotations.SerializedName as JsonName

/**
 * isExpanded is the only mutable field, and its key is camelCase rather than snake_case.
 */
data class Tnc(
    @JsonName("title")
    val title: String? = null,
    @JsonName("description")
    val description: String? = null,
    @JsonName("isExpanded")
    var isExpanded: Boolean = false
)
