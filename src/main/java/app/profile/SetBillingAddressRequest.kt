package app.profile

import com.google.gson.annotations.SerializedName as b

/**
 * Only uuid is non-nullable; every address part and the token may be null.
 */
data class SetBillingAddressRequest(
    @b("hse_blk_tower") val blockTowerNumber: String?,
    @b("street_building_name") val streetBuildingName: String?,
    @b("floor_no") val floorNumber: String?,
    @b("unit_no") val unitNumber: String?,
    @b("zip_code") val postalCode: String?,
    @b("city") val cityName: String?,
    @b("district") val districtName: String?,
    @b("suburb") val suburb: String?,
    @b("state") val state: String?,
    @b("uuid") val uuid: String,
    @b("token") val token: String?
)
