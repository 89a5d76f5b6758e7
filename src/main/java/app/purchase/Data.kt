package app.purchase

import app.json.JsonName

data class Data(
    @JsonName("link")
    val link: String? = null
)
