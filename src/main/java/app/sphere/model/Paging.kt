package app.sphere.model

import com.google.gson.annotations.SerializedName

// Paging contains the pagination information for an API response
data class Paging(
    @SerializedName("prev") // Annotation indicating that this property is named "prev" in the JSON response
    val prev: String?,
    @SerializedName("next") // Annotation indicating that this property is named "next" in the JSON response
    val next: String?,
    @SerializedName("elements") // Annotation indicating that this property is named "elements" in the JSON response
    val elements: Int?
)
