package app.order

import com.google.gson.annotations.SerializedName as b

/**
 * Every parameter has a default, so Specs() builds a full instance of zeros, empty strings, empty
 * lists and fresh nested objects. Default expressions run on each construction, so defaulted
 * instances never share an Actions or Validation object. Every field except priceoverride can
 * still be set to null, so readers must handle null. equals and hashCode cover every var, so
 * changing a field after using an instance as a map key or set element breaks lookup.
 */
data class Specs(
    @b("action")
    var action: Int? = 0,
    @b("actions")
    var actions: Actions? = Actions(),
    @b("additional_products")
    var additionalProducts: List<Any?>? = emptyList(),
    @b("addon_information")
    var addonInformation: AddonInformation? = AddonInformation(),
    @b("advanced_payment")
    var advancedPayment: Int? = 0,
    @b("allowed_products")
    var allowedProducts: List<String?>? = emptyList(),
    @b("app")
    var app: String? = "",
    @b("assets")
    var assets: List<String?>? = emptyList(),
    @b("auto_boost")
    var autoBoost: Boolean? = false,
    @b("base_id")
    var baseId: String? = "",
    @b("benefits")
    var benefits: Benefits? = Benefits(),
    @b("beta")
    var beta: Int? = 0,
    @b("beta_group")
    var betaGroup: String? = "",
    @b("default_products")
    var defaultProducts: List<Any?>? = emptyList(),
    @b("description_full")
    var descriptionFull: String? = "",
    @b("discount_Delivery_Charge")
    var discountDeliveryCharge: Int? = 0,
    @b("discount_price")
    var discountPrice: Int? = 0,
    @b("discount_Registration_Fee")
    var discountRegistrationFee: Int? = 0,
    @b("discount_Sim_Charge")
    var discountSimCharge: Int? = 0,
    @b("free_package")
    var freePackage: String? = "",
    @b("global_per_sms")
    var globalPerSms: Int? = 0,
    @b("id")
    var id: String? = "",
    @b("kb")
    var kb: Int? = 0,
    @b("local_per_min")
    var localPerMin: Int? = 0,
    @b("local_per_sms")
    var localPerSms: Int? = 0,
    @b("mins")
    var mins: Int? = 0,
    @b("multi_sim_price")
    var multiSimPrice: Double? = 0.0,
    @b("name")
    var name: String? = "",
    @b("onetime_Delivery_Charge")
    var onetimeDeliveryCharge: Int? = 0,
    @b("onetime_NumberSelection_Charge_G")
    var onetimeNumberSelectionChargeG: Int? = 0,
    @b("onetime_NumberSelection_Charge_H")
    var onetimeNumberSelectionChargeH: Int? = 0,
    @b("onetime_NumberSelection_Charge_N")
    var onetimeNumberSelectionChargeN: Int? = 0,
    @b("onetime_NumberSelection_Charge_P")
    var onetimeNumberSelectionChargeP: Int? = 0,
    @b("onetime_NumberSelection_Charge_S")
    var onetimeNumberSelectionChargeS: Int? = 0,
    @b("onetime_Registration_Fees")
    var onetimeRegistrationFees: Int? = 0,
    @b("onetime_Sim_Charge")
    var onetimeSimCharge: Int? = 0,
    @b("order_id")
    var orderId: Int? = 0,
    @b("payg")
    var payg: Boolean? = false,
    @b("price")
    var price: Double? = 0.0,
    @b("recurrent")
    var recurrent: Boolean? = false,
    @b("roaming")
    var roaming: Boolean? = false,
    @b("sms")
    var sms: Int? = 0,
    @b("sub_effect")
    var subEffect: Int? = 0,
    @b("sub_type")
    var subType: String? = "",
    @b("type")
    var type: String? = "",
    @b("unsub_effect")
    var unsubEffect: Int? = 0,
    @b("validation")
    var validation: Validation? = Validation(),
    @b("visible")
    var visible: Boolean? = false,
    @b("price_override")
    var priceoverride: Double = 0.0
)
