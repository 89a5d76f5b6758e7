package app.sphere.model

import com.google.gson.annotations.SerializedName

// Metadata holds information about the pagination data in an API response
data class Metadata(
    @SerializedName("paging") // Annotation indicating that this property is named "paging" in the JSON response
    val paging: Paging
)
