/*
 * Gson model of a delivery address with seven required string fields, each serialized under a
 * snake_case key. The six-argument secondary constructor supplies floor itself, so callers without
 * a floor value can still build the address; its other arguments keep the primary constructor's
 * order.
 */
package app.order

import com.google.gson.annotations.SerializedName

data class DeliveryDetail (
    @SerializedName("zipcode")
    val zipcode: String,
    @SerializedName("country")
    val country: String,
    @SerializedName("unit")
    val unit: String,
    @SerializedName("block")
    val block: String,
    @SerializedName("floor")
    val floor: String,
    @SerializedName("address_line_1")
    val addressLine_1: String,
    @SerializedName("address_line_2")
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
