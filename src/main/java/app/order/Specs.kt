/*
 * Maps one product specification to and from JSON with Gson, and each property is tied to an
 * exact, case-sensitive key through @SerializedName. Mixed-case keys such as
 * discount_Delivery_Charge must therefore match the payload letter for letter. Every constructor
 * parameter has a default, so Kotlin emits a no-argument constructor that Gson can use. Keys
 * missing from the JSON then keep the defaults written here instead of becoming null.
 */
package app.order

import com.google.gson.annotations.SerializedName

/**
 * Most charges, counts and amounts are Int, so a fractional JSON number in one of them makes Gson
 * fail the parse. Only price and multiSimPrice (nullable Double) and priceoverride accept
 * fractions. priceoverride is the sole non-nullable property, so callers read it directly, while
 * any other field can hold null when the payload sends an explicit null. The default nested
 * objects and lists are created fresh for each instance. Elements of the untyped lists arrive as
 * Gson's generic maps, lists, strings and Double numbers.
 */
data class Specs(
    @SerializedName("action")
    var action: Int? = 0,
    @SerializedName("actions")
    var actions: Actions? = Actions(),
    @SerializedName("additional_products")
    var additionalProducts: List<Any?>? = emptyList(),
    @SerializedName("addon_information")
    var addonInformation: AddonInformation? = AddonInformation(),
    @SerializedName("advanced_payment")
    var advancedPayment: Int? = 0,
    @SerializedName("allowed_products")
    var allowedProducts: List<String?>? = emptyList(),
    @SerializedName("app")
    var app: String? = "",
    @SerializedName("assets")
    var assets: List<String?>? = emptyList(),
    @SerializedName("auto_boost")
    var autoBoost: Boolean? = false,
    @SerializedName("base_id")
    var baseId: String? = "",
    @SerializedName("benefits")
    var benefits: Benefits? = Benefits(),
    @SerializedName("beta")
    var beta: Int? = 0,
    @SerializedName("beta_group")
    var betaGroup: String? = "",
    @SerializedName("default_products")
    var defaultProducts: List<Any?>? = emptyList(),
    @SerializedName("description_full")
    var descriptionFull: String? = "",
    @SerializedName("discount_Delivery_Charge")
    var discountDeliveryCharge: Int? = 0,
    @SerializedName("discount_price")
    var discountPrice: Int? = 0,
    @SerializedName("discount_Registration_Fee")
    var discountRegistrationFee: Int? = 0,
    @SerializedName("discount_Sim_Charge")
    var discountSimCharge: Int? = 0,
    @SerializedName("free_package")
    var freePackage: String? = "",
    @SerializedName("global_per_sms")
    var globalPerSms: Int? = 0,
    @SerializedName("id")
    var id: String? = "",
    @SerializedName("kb")
    var kb: Int? = 0,
    @SerializedName("local_per_min")
    var localPerMin: Int? = 0,
    @SerializedName("local_per_sms")
    var localPerSms: Int? = 0,
    @SerializedName("mins")
    var mins: Int? = 0,
    @SerializedName("multi_sim_price")
    var multiSimPrice: Double? = 0.0,
    @SerializedName("name")
    var name: String? = "",
    @SerializedName("onetime_Delivery_Charge")
    var onetimeDeliveryCharge: Int? = 0,
    @SerializedName("onetime_NumberSelection_Charge_G")
    var onetimeNumberSelectionChargeG: Int? = 0,
    @SerializedName("onetime_NumberSelection_Charge_H")
    var onetimeNumberSelectionChargeH: Int? = 0,
    @SerializedName("onetime_NumberSelection_Charge_N")
    var onetimeNumberSelectionChargeN: Int? = 0,
    @SerializedName("onetime_NumberSelection_Charge_P")
    var onetimeNumberSelectionChargeP: Int? = 0,
    @SerializedName("onetime_NumberSelection_Charge_S")
    var onetimeNumberSelectionChargeS: Int? = 0,
    @SerializedName("onetime_Registration_Fees")
    var onetimeRegistrationFees: Int? = 0,
    @SerializedName("onetime_Sim_Charge")
    var onetimeSimCharge: Int? = 0,
    @SerializedName("order_id")
    var orderId: Int? = 0,
    @SerializedName("payg")
    var payg: Boolean? = false,
    @SerializedName("price")
    var price: Double? = 0.0,
    @SerializedName("recurrent")
    var recurrent: Boolean? = false,
    @SerializedName("roaming")
    var roaming: Boolean? = false,
    @SerializedName("sms")
    var sms: Int? = 0,
    @SerializedName("sub_effect")
    var subEffect: Int? = 0,
    @SerializedName("sub_type")
    var subType: String? = "",
    @SerializedName("type")
    var type: String? = "",
    @SerializedName("unsub_effect")
    var unsubEffect: Int? = 0,
    @SerializedName("validation")
    var validation: Validation? = Validation(),
    @SerializedName("visible")
    var visible: Boolean? = false,
    @SerializedName("price_override")
    var priceoverride: Double = 0.0
)
