package plan

import com.alsabex.api.model.account.PlanUpgradeModel
import com.alsabex.api.model.account.UpgradePlanDetailsModel
import app.model.TitleIcon
import com.google.gson.annotations.SerializedName as JsonName

data class PlanUpgradeDetails(
    @JsonName("banner_image_url")
    val bannerImageUrl: String?,
    @JsonName("plan_details")
    val planDetails: PlanDetails?,
    @JsonName("title")
    val title: String,
    @JsonName("subtitle")
    val subtitle: String,
    @JsonName("button_title")
    val buttonName: String,
    @JsonName("no_card_error_header")
    val noCardErrorHeader: String?,
    @JsonName("no_card_error_message")
    val noCardErrorMessage: String?,
    @JsonName("customer_meta")
    val upgradeDetails: CustomerMeta?
) {

    /**
     * Arguments are positional: buttonName goes sixth, after the no-card texts, not beside
     * subtitle. upgradeDetails is not passed on.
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


    /**
     * customer_meta itself is nullable, but when present both bonuses are non-null.
     */
    data class CustomerMeta(
        @JsonName("bonus_old")
        val oldBonus: Bonus,
        @JsonName("bonus_new")
        val newBonus: Bonus
    ) {
        data class Bonus(
            @JsonName("title")
            val title: String,
            @JsonName("subtitle")
            val subtitle: String,
            @JsonName("data")
            val data: BonusData
        ) {
            data class BonusData(
                @JsonName("value")
                val value: Double,
                @JsonName("unit")
                val unit: String,
                @JsonName("postfix")
                val postfix: String
            ) {
                /**
                 * Prints as "Data(...)" instead of the class name BonusData.
                 */
                override fun toString() = "Data(value=$value, unit=$unit, postfix=$postfix)"
            }
        }
    }

    data class PlanDetails(
        @JsonName("id")
        val id: String,
        @JsonName("amount")
        val amount: Double,
        @JsonName("base_plan")
        val basePlanDetails: Features?,
        @JsonName("boost_options")
        val boostOptions: Features?,
        @JsonName("meta")
        val meta: Meta?
    ) {

        /**
         * Only id and amount reach the model; base plan, boost options and meta are dropped.
         */
        fun toUpgradePlanDetailsModel() = UpgradePlanDetailsModel(id, amount)

        /**
         * A null features list is kept distinct from an empty one.
         */
        data class Features(
            @JsonName("title")
            val title: String,
            @JsonName("features")
            val features: List<TitleIcon>?
        )

        data class Meta(
            @JsonName("footer")
            val footer: String?
        )
    }
}
