/*
 * Gson model for five display strings keyed by snake_case JSON names; absent keys leave empty
 * strings, while explicit JSON nulls leave null.
 */
package app.order

import com.google.gson.annotations.SerializedName

data class TextDesc(
    @SerializedName("disclaimer_text_1")
    var disclaimerText1: String? = "",
    @SerializedName("disclaimer_text_2")
    var disclaimerText2: String? = "",
    @SerializedName("highlighted_text")
    var highlightedText: String? = "",
    @SerializedName("landing_page_desc")
    var landingPageDesc: String? = "",
    @SerializedName("landing_page_header")
    var landingPageHeader: String? = ""
)
