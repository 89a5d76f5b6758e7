package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import com.alsabex.api.model.circlesfive.DowngradeTerminateDashboard
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.activebonus.ActiveBonusCardData
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base.BaseCardModel
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.grace.GraceCard
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.planrenewal.PlanRenewal
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.referral.ReferralCard
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.referral.ReferralShareCard
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.roaming.RoamingModel
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.v2.badges.model.RewardDashboard
import com.google.gson.annotations.SerializedName as b

/**
 * This class represents dashboard response received from BE
 */
data class DashboardResponse(

        @b("error_message")
        var errorMessage: String? = null,


        @b("image_banners")
        var topCards: TopCards? = null,

        @b("code")
        var code: Int = 0,

        @b("roaming_card")
        var roamingCard: RoamingCard? = null,

        @b("rating")
        var rating: Rating? = null,

        @b("referral_profile")
        var referralModel: ReferralCard? = null,

        @b("referral_share")
        var referralShareModel: ReferralShareCard? = null,

        @b("outstanding_bill")
        var outstandingBill: OutstandingBill? = null,

        @b("birthday_bonus")
        var birthdayBonus: BirthdayBonus? = null,

        @b("error_code")
        var errorCode: Int = 0,

        @b("boost")
        var boost: Boost? = null,

        @b("reference_card")
        var referenceCard: ReferenceCard? = null,

        @b("credit_cap_bill")
        var creditCapBill: CreditCapBill? = null,

        @b("others")
        var roamingModel: RoamingModel? = null,

        @b("dream_plan")
        val telleLinCard: TelleLinCard? = null,

        @b("whatsapp_passport")
        var whatsappPassport: WhatsappPassport? = null,

        @b("base")
        var base: BaseCardModel? = null,

        @b("package_validity")
        var packageValidity: PackageValidity? = null,

        @b("golden_circle")
        var goldenCircle: GoldenCircle? = null,
        @b("plus_options")
        var plusOptions: PlusOptions? = null,
        @b("plus_addon")
        val plusAddon: PlusOptions? = null,

        @b("error")
        var errorData: ErrorData? = null,
        @b("bill")
        var bills: BillDashboard? = null,
        @b("customize_plan")
        var customizePlan: DeeplinkCard? = null,

        @b("secondary_sim")
        var ralneNor: DeeplinkCard? = null,
        @b("pending_bill")
        var pendingBill: PendingBill? = null,

        @b("subscription_validity")
        val planRenewal: PlanRenewal? = null,

        @b("suspension")
        val graceCard: GraceCard? = null,

        @b("metadata")
        val metaData: MetaData? = null,
        @b("loyalty")
        val rewards: RewardDashboard? = null,
        @b("plan_downgrade_or_terminate")
        val downgradeTerminate: DowngradeTerminateDashboard? = null,
        @b("active_bonus_data")
        val activeBonus: ActiveBonusCardData? = null,
        @b("change_plan")
        val changePlan: ChangePlan? = null,
        @field:Volatile
        var isCached: Boolean = false,
) : BaseDataModel(), java.io.Serializable {
    // isCached is @Volatile, so this write is visible to other threads reading the flag without
    // locking. Nothing here sets it back to false, and instances start uncached unless built with
    // true. Because isCached is a constructor property, it takes part in equals, hashCode and
    // copy, so a marked instance is not equal to an unmarked one holding the same data.
    fun markCached() {
        isCached = true
    }

    companion object {
        /**
         * Keep this value fixed so that Java serialization stays compatible. Changing it makes
         * streams written under the old value fail to deserialize. As a const in the companion, it
         * compiles to a static field of DashboardResponse.
         */
        private const val serialVersionUID = 1594598405L
    }
}
