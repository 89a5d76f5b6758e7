/*
 * One choice in a RadioGroup's fields list. Its OnSelect can nest further Data, so picking the
 * choice may lead to more inputs.
 */
package app.survey2

import com.google.gson.annotations.SerializedName

data class FieldsItem(

    @SerializedName("actionTask")
    val actionTask: Boolean? = null,

    @SerializedName("id")
    val id: String? = null,

    @SerializedName("value")
    val value: String? = null,

    @SerializedName("onSelect")
    val onSelect: OnSelect? = null,

    @SerializedName("mediaUrls")
    val mediaUrls: List<MediaUrlsItem?>? = null
)
