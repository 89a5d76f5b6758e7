package referrals.data

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

/**
 * Referral screen information; the terms and conditions row carries the action its tap runs.
 */
class ReferralsInfo {

    data class TermsAndConditions(
        @SerializedName("title") val title: String?,
        @SerializedName("action") val action: Action
    )
}
