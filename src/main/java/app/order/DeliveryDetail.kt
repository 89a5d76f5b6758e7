package app.order

import com.google.gson.annotations.SerializedName as JsonName

/**
 * The primary constructor puts floor between block and the address lines, so its argument order
 * differs from the six-argument one.
 */
data class DeliveryDetail (
    @JsonName("zipcode")
    val zipcode: String,
    @JsonName("country")
    val country: String,
    @JsonName("unit")
    val unit: String,
    @JsonName("block")
    val block: String,
    @JsonName("floor")
    val floor: String,
    @JsonName("address_line_1")
    val addressLine_1: String,
    @JsonName("address_line_2")
    val addressLine_2: String
) {
    // The floor is always sent empty
    constructor(
        zipcode: String,
        country: String,
        unit: String,
        block: String,
        addressLine_1: String,
        addressLine_2: String
    ) : this(zipcode, country, unit, block, "", addressLine_1, addressLine_2)
}
