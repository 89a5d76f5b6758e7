package app.survey2

import com.google.gson.annotations.SerializedName as b

/**
 * Both mediaUrls and each item inside it may be null.
 */
data class FieldsItem(

    @b("actionTask")
    val actionTask: Boolean? = null,

    @b("id")
    val id: String? = null,

    @b("value")
    val value: String? = null,

    @b("onSelect")
    val onSelect: OnSelect? = null,

    @b("mediaUrls")
    val mediaUrls: List<MediaUrlsItem?>? = null
)
