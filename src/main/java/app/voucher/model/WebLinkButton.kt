package app.voucher.model

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

// WebLinkButton represents a button that opens a web link in a user interface context
data class WebLinkButton(
    @SerializedName("action") // Annotation indicating that this property is named "action" in the JSON response
    val action: Action? = null,
    @SerializedName("title") // Annotation indicating that this property is named "title" in the JSON response
    val title: String? = null
)
