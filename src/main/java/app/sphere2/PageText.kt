/*
 * Three non-null strings read from the action, faq and title keys. All remain reassignable.
 */
package app.sphere2

import com.google.gson.annotations.SerializedName

data class PageText (
    @SerializedName("action")
    var action:String,

    @SerializedName("faq")
    var faq:String,

    @SerializedName("title")
    var title:String)
