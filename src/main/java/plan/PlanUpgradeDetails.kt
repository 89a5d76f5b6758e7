/*
 * Models an upgrade offer read from JSON by Gson, nested into plan details, old and new bonus
 * blocks, and feature lists. toPlanUpgradeModel copies the banner, texts, button name and error
 * strings into a PlanUpgradeModel, and hands plan details to toUpgradePlanDetailsModel for id and
 * amount. Customer bonus meta, feature lists and footer stay in this class and are not passed to
 * either model.
 */
package plan

import com.alsabex.api.model.account.PlanUpgradeModel
import com.alsabex.api.model.account.UpgradePlanDetailsModel
import app.model.TitleIcon
import com.google.gson.annotations.SerializedName

/**
 * The JSON key button_title fills buttonName and customer_meta fills upgradeDetails. Gson does not
 * enforce Kotlin non-null types, so a missing key can still leave title or subtitle null.
 */
data class PlanUpgradeDetails(
    @SerializedName("banner_image_url")
    val bannerImageUrl: String?,
    @SerializedName("plan_details")
    val planDetails: PlanDetails?,
    @SerializedName("title")
    val title: String,
    @SerializedName("subtitle")
    val subtitle: String,
    @SerializedName("button_title")
    val buttonName: String,
    @SerializedName("no_card_error_header")
    val noCardErrorHeader: String?,
    @SerializedName("no_card_error_message")
    val noCardErrorMessage: String?,
    @SerializedName("customer_meta")
    val upgradeDetails: CustomerMeta?
) {

    /**
     * Arguments are positional, so their order must match PlanUpgradeModel's constructor. A null
     * planDetails gives a null details argument.
     */
    fun toPlanUpgradeModel() = PlanUpgradeModel(
        bannerImageUrl,
        title,
        subtitle,
        noCardErrorHeader,
        noCardErrorMessage,
        buttonName,
        planDetails?.toUpgradePlanDetailsModel()
    )


    data class CustomerMeta(
        @SerializedName("bonus_old")
        val oldBonus: Bonus,
        @SerializedName("bonus_new")
        val newBonus: Bonus
    ) {
        data class Bonus(
            @SerializedName("title")
            val title: String,
            @SerializedName("subtitle")
            val subtitle: String,
            @SerializedName("data")
            val data: BonusData
        ) {
            /**
             * Holds a number with its unit and postfix strings. toString labels it Data(...).
             */
            data class BonusData(
                @SerializedName("value")
                val value: Double,
                @SerializedName("unit")
                val unit: String,
                @SerializedName("postfix")
                val postfix: String
            ) {
                override fun toString() = "Data(value=$value, unit=$unit, postfix=$postfix)"
            }
        }
    }

    data class PlanDetails(
        @SerializedName("id")
        val id: String,
        @SerializedName("amount")
        val amount: Double,
        @SerializedName("base_plan")
        val basePlanDetails: Features?,
        @SerializedName("boost_options")
        val boostOptions: Features?,
        @SerializedName("meta")
        val meta: Meta?
    ) {

        /**
         * Passes only id and amount on; base plan, boost options and meta are dropped.
         */
        fun toUpgradePlanDetailsModel() = UpgradePlanDetailsModel(id, amount)

        data class Features(
            @SerializedName("title")
            val title: String,
            @SerializedName("features")
            val features: List<TitleIcon>?
        )

        data class Meta(
            @SerializedName("footer")
            val footer: String?
        )
    }
}
