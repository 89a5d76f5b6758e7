package app.sphere2

import com.alsabex.api.gson.Exclude
import com.alsabex.selfcare.v2.sphere.service.model.Country
import com.google.gson.annotations.SerializedName

/**
 * All five constructor fields are nullable and default to null. Only destinationCountry can be
 * reassigned after construction.
 */
data class Preference2 (
    @SerializedName("push_notification_enabled")
    val pushNotificationEnabled: Boolean? = null,

    @SerializedName("security_method")
    val securityMethod: String? = null,

    @SerializedName("security_code")
    val securityCode: String? = null,

    @SerializedName("base_country")
    val baseCountry: Country? = null,

    @SerializedName("destination_country")
    var destinationCountry: Country? = null
)
{
    /**
     * Declared in the body, so the data class's equals, hashCode, copy and component functions
     * ignore it.
     */
    @Exclude
    var tag : String? = null

    /**
     * Labels the output "Preference" and the push flag as isPushEnabled. It omits tag and prints
     * securityCode as it is.
     */
    override fun toString(): String {
        return "Preference(isPushEnabled=$pushNotificationEnabled, securityMethod=$securityMethod, securityCode=$securityCode, baseCountry=$baseCountry, destinationCountry=$destinationCountry)"
    }

}
