/*
 * Builds a billing address body whose fields Gson names by the SerializedName keys, so postalCode
 * is sent as zip_code.
 */
package app.profile

import com.google.gson.annotations.SerializedName

/**
 * Only uuid must be given; each address part and the token may be null.
 */
data class SetBillingAddressRequest(
    @SerializedName("hse_blk_tower") val blockTowerNumber: String?,
    @SerializedName("street_building_name") val streetBuildingName: String?,
    @SerializedName("floor_no") val floorNumber: String?,
    @SerializedName("unit_no") val unitNumber: String?,
    @SerializedName("zip_code") val postalCode: String?,
    @SerializedName("city") val cityName: String?,
    @SerializedName("district") val districtName: String?,
    @SerializedName("suburb") val suburb: String?,
    @SerializedName("state") val state: String?,
    @SerializedName("uuid") val uuid: String,
    @SerializedName("token") val token: String?
)
