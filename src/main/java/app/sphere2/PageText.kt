package app.sphere2

import com.google.gson.annotations.SerializedName as JsonName

/**
 * All three fields are required non-null constructor parameters with no defaults.
 */
data class PageText (
    @JsonName("action")
    var action:String,

    @JsonName("faq")
    var faq:String,

    @JsonName("title")
    var title:String)
