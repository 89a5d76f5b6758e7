/*
 * Holds Gson-parsed specs JSON whose product_details object reuses EntertainerResponse.Result, and
 * exposes that object directly.
 */
package com.alsabex.selfcare.v2.shop.model.pojo

import com.google.gson.annotations.SerializedName

data class SpecsResponse(

    @SerializedName("specs")
    var specs: Specs? = null
) {

    /**
     * This is null whenever specs is null, and it is read fresh on each access.
     */
    val productDetails: EntertainerResponse.Result?
        get() = specs?.productDetails

    override fun toString(): String {
        return "ImsResponse(specs=$specs)"
    }

    data class Specs(
        @SerializedName("product_details")
        var productDetails: EntertainerResponse.Result? = null
    )


}
