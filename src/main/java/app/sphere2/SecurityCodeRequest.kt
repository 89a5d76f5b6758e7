package app.sphere2

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Both fields default to null, so either may be left unset.
 */
class SecurityCodeRequest(
    @field:JsonName("security_code")
    private val securityCode: String? = null,

    @field:JsonName("destination_country_code")
    private val destinationCountryCode: String? = null
)
