/*
 * Gson model of the dashboard payload: each property takes its JSON key from @SerializedName, and
 * several names differ from their keys (for example "suspension" fills graceCard and "others"
 * fills roamingModel). Nullable cards stay null when their key is missing, while code and
 * errorCode are plain Ints that fall back to 0. plusOptions and plusAddon share the PlusOptions
 * type but read separate keys. isCached has no annotation, so Gson matches it only by its field
 * name. Java serialization covers every card, so it throws NotSerializableException if any
 * non-null card is not Serializable.
 */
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
import com.google.gson.annotations.SerializedName

/**
 * This class represents dashboard response received from BE
 */
data class DashboardResponse(

        @SerializedName("error_message")
        var errorMessage: String? = null,


        @SerializedName("image_banners")
        var topCards: TopCards? = null,

        @SerializedName("code")
        var code: Int = 0,

        @SerializedName("roaming_card")
        var roamingCard: RoamingCard? = null,

        @SerializedName("rating")
        var rating: Rating? = null,

        @SerializedName("referral_profile")
        var referralModel: ReferralCard? = null,

        @SerializedName("referral_share")
        var referralShareModel: ReferralShareCard? = null,

        @SerializedName("outstanding_bill")
        var outstandingBill: OutstandingBill? = null,

        @SerializedName("birthday_bonus")
        var birthdayBonus: BirthdayBonus? = null,

        @SerializedName("error_code")
        var errorCode: Int = 0,

        @SerializedName("boost")
        var boost: Boost? = null,

        @SerializedName("reference_card")
        var referenceCard: ReferenceCard? = null,

        @SerializedName("credit_cap_bill")
        var creditCapBill: CreditCapBill? = null,

        @SerializedName("others")
        var roamingModel: RoamingModel? = null,

        @SerializedName("dream_plan")
        val telleLinCard: TelleLinCard? = null,

        @SerializedName("whatsapp_passport")
        var whatsappPassport: WhatsappPassport? = null,

        @SerializedName("base")
        var base: BaseCardModel? = null,

        @SerializedName("package_validity")
        var packageValidity: PackageValidity? = null,

        @SerializedName("golden_circle")
        var goldenCircle: GoldenCircle? = null,
        @SerializedName("plus_options")
        var plusOptions: PlusOptions? = null,
        @SerializedName("plus_addon")
        val plusAddon: PlusOptions? = null,

        @SerializedName("error")
        var errorData: ErrorData? = null,
        @SerializedName("bill")
        var bills: BillDashboard? = null,
        @SerializedName("customize_plan")
        var customizePlan: DeeplinkCard? = null,

        @SerializedName("secondary_sim")
        var ralneNor: DeeplinkCard? = null,
        @SerializedName("pending_bill")
        var pendingBill: PendingBill? = null,

        @SerializedName("subscription_validity")
        val planRenewal: PlanRenewal? = null,

        @SerializedName("suspension")
        val graceCard: GraceCard? = null,

        @SerializedName("metadata")
        val metaData: MetaData? = null,
        @SerializedName("loyalty")
        val rewards: RewardDashboard? = null,
        @SerializedName("plan_downgrade_or_terminate")
        val downgradeTerminate: DowngradeTerminateDashboard? = null,
        @SerializedName("active_bonus_data")
        val activeBonus: ActiveBonusCardData? = null,
        @SerializedName("change_plan")
        val changePlan: ChangePlan? = null,
        @field:Volatile
        var isCached: Boolean = false,
) : BaseDataModel(), java.io.Serializable {
    // Sets the flag in place, and because isCached is @Volatile, other threads that read it
    // afterwards see true. isCached is a constructor property, so it takes part in the data class
    // equals, hashCode and copy. A marked instance is therefore unequal to an otherwise identical
    // unmarked one, and copy() carries the flag over.
    fun markCached() {
        isCached = true
    }

    // Holds only the serialization version constant.
    companion object {
        /**
         * Java serialization stores this value with the object and rejects a stored form whose UID
         * differs with InvalidClassException. Changing it makes previously serialized responses
         * unreadable.
         */
        private const val serialVersionUID = 1594598405L
    }
}
