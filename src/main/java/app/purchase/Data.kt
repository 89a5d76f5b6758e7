package app.purchase

import com.google.gson.annotations.SerializedName as JsonName

data class Data(
    @JsonName("link")
    val link: String? = null
)
