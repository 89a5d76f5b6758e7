package app.voucher.model

import com.google.gson.annotations.SerializedName

// VoucherDetail represents a detailed voucher with various attributes and buttons
data class VoucherDetail(
    @SerializedName("action_button") // Annotation indicating that this property is named "action_button" in the JSON response
    val actionButton: ActionButton? = null,
    @SerializedName("promo_button") // Annotation indicating that this property is named "promo_button" in the JSON response
    val promoButton: VoucherButton? = null,
    @SerializedName("create_time") // Annotation indicating that this property is named "create_time" in the JSON response
    val createTime: String? = null,
    @SerializedName("image_url") // Annotation indicating that this property is named "image_url" in the JSON response
    val imageUrl: String? = null,
    @SerializedName("weblink_button") // Annotation indicating that this property is named "weblink_button" in the JSON response
    val webLinkButton: WebLinkButton? = null,
    @SerializedName("description") // Annotation indicating that this property is named "description" in the JSON response
    val description: String? = null,
    @SerializedName("id") // Annotation indicating that this property is named "id" in the JSON response
    val id: String? = null,
    @SerializedName("title") // Annotation indicating that this property is named "title" in the JSON response
    val title: String? = null,
    @SerializedName("status") // Annotation indicating that this property is named "status" in the JSON response
    val status: String? = null,
    @SerializedName("code") // Annotation indicating that this property is named "code" in the JSON response
    val code: Int? = null,
) {
    // This function generates a readable string representation of the VoucherDetail object
    override fun toString(): String = "VoucherDetail(actionButton=$actionButton, voucherButton=$promoButton, createTime=$createTime, imageUrl=$imageUrl, webLinkButton=$webLinkButton, description=$description, id=$id, title=$title, status=$status, code=$code)"
}
