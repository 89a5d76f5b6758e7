package app.voucher.model

import com.google.gson.annotations.SerializedName

// VoucherButton represents a button for a voucher in a user interface context
data class VoucherButton(
    @SerializedName("title") // Annotation indicating that this property is named "title" in the JSON response
    val title: String? = null
)
