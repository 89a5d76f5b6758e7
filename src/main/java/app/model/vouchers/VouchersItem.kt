/*
 * Gson model for one voucher entry that maps snake_case JSON keys to camelCase properties. Every
 * field is nullable, so a key missing from the JSON leaves null.
 */
package app.model.vouchers

import com.google.gson.annotations.SerializedName

data class VouchersItem (
    @SerializedName("image_url")
    val imageUrl: String? = null,
    @SerializedName("create_ts")
	val createTs : Long? = null,
    @SerializedName("description")
	val description : String? = null,
    @SerializedName("id")
	val id : String? = null,
    @SerializedName("validity")
	val validity : String? = null,
    @SerializedName("status")
	val status : String? = null,
    @SerializedName("title")
	val title : String? = null
)
