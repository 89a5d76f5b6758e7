package app.order

import com.google.gson.annotations.SerializedName as b

/**
 * Every text defaults to an empty string, not null, though null remains assignable.
 */
data class TextDesc(
    @b("disclaimer_text_1")
    var disclaimerText1: String? = "",
    @b("disclaimer_text_2")
    var disclaimerText2: String? = "",
    @b("highlighted_text")
    var highlightedText: String? = "",
    @b("landing_page_desc")
    var landingPageDesc: String? = "",
    @b("landing_page_header")
    var landingPageHeader: String? = ""
)
