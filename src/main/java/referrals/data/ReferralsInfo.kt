package referrals.data

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName as b

/**
 * Referral screen information; the terms and conditions row carries the action its tap runs.
 */
class ReferralsInfo {

    data class TermsAndConditions(
        @b("title") val title: String?,
        @b("action") val action: Action
    )
}
