/*
 * Holds the shop tab flags, most of them decided per user, plus three payload objects parsed by
 * Gson. Every member names its key in a Config annotation.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config
import com.alsabex.fbrc.data.ShopPayload
import com.alsabex.fbrc.data.ShopPhonesUrlPayload
import com.alsabex.fbrc.data.ShopWfhHeaderPayload

interface ShopRC {

    @get:Config("shop_tab", checkUser = true)
    val isShopTabEnabled: Boolean

    @get:Config("shop_screen")
    val shopPayloadl: ShopPayload

    @get:Config("shop_wfh_special_tab", checkUser = true)
    val isShopWfhEnabled: Boolean

    @get:Config("shop_offers_tab", checkUser = true)
    val isOffersTabEnabled: Boolean

    /**
     * This key is separate from shop_offers_tab, so the two flags can differ for the same user.
     */
    @get:Config("shop_offers_tab_v2",checkUser = true)
    val isOffersTabEnabledV2: Boolean

    @get:Config("shop_phone_tab", checkUser = true)
    val isShopPhoneEnabled: Boolean

    @get:Config("shop_insurance_tab_v2", checkUser = true)
    val isInsuranceTabEnabled: Boolean

    @get:Config("shop_phones_tab_url_v2")
    val shopPhonesUrl: ShopPhonesUrlPayload

    @get:Config("shop_roaming_tab", checkUser = true)
    val isShopRoamEnabled: Boolean

    /**
     * Shares shop_screen with shopPayloadl. The same string is parsed as an RCPayload here and as
     * a ShopPayload there, so it must fit both shapes.
     */
    @get: Config(key = "shop_screen",checkUser = true)
    val isShopEnabled : Boolean

    @get: Config(key = "shop_wfh_header")
    val shopWfhHeader : ShopWfhHeaderPayload

}
