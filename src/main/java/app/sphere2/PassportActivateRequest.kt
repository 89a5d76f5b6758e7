/*
 * Request body with a roaming flag, which defaults to true, and a required ZonedDateTime start
 * date, sent under snake_case keys.
 */
package app.sphere2

import com.google.gson.annotations.SerializedName
import java.time.ZonedDateTime

data class PassportActivateRequest(
    @SerializedName("roaming_enabled")
    val roamingEnabled: Boolean = true,

    @SerializedName("start_date")
    val startDate: ZonedDateTime
) {

    override fun toString(): String {
        return "PassportActivateRequest(roamingEnabled=$roamingEnabled, startDate=$startDate)"
    }

}
