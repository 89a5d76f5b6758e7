package app.sphere2

import com.google.gson.annotations.SerializedName as JsonName
import java.time.ZonedDateTime

/**
 * roamingEnabled defaults to true, so callers usually supply only startDate.
 */
data class PassportActivateRequest(
    @JsonName("roaming_enabled")
    val roamingEnabled: Boolean = true,

    @JsonName("start_date")
    val startDate: ZonedDateTime
) {

    override fun toString(): String {
        return "PassportActivateRequest(roamingEnabled=$roamingEnabled, startDate=$startDate)"
    }

}
