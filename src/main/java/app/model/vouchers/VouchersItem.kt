package app.model.vouchers

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Every field is nullable with a null default, so an item can be built from any subset of keys.
 */
data class VouchersItem (
    @JsonName("image_url")
    val imageUrl: String? = null,
    @JsonName("create_ts")
	val createTs : Long? = null,
    @JsonName("description")
	val description : String? = null,
    @JsonName("id")
	val id : String? = null,
    @JsonName("validity")
	val validity : String? = null,
    @JsonName("status")
	val status : String? = null,
    @JsonName("title")
	val title : String? = null
)
