/*
 * Request body that serializes a security code and a destination country code under snake_case
 * JSON names.
 */
package app.sphere2

import com.google.gson.annotations.SerializedName

class SecurityCodeRequest(
    @field:SerializedName("security_code")
    private val securityCode: String? = null,

    @field:SerializedName("destination_country_code")
    private val destinationCountryCode: String? = null
)
