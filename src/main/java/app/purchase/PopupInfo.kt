package app.purchase

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Every field is mutable and has no default. Only desc may be null.
 */
data class PopupInfo(
    @JsonName("action")
    var action: Action,

    @JsonName("buttonTitle")
    var buttonTitle: String,

    @JsonName("title")
    var title: String,

    @JsonName("desc")
    var desc: String?
)
