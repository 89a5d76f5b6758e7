/*
 * The key shop_tab_highlight is read as a per-user RCPayload gate and again as a
 * ShopTabHighlightPayload.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config
import com.alsabex.fbrc.data.ShopTabHighlightPayload

interface ShopTabHighlightRC {

    @get:Config("shop_tab_highlight", checkUser = true)
    val isShopTabEnabled: Boolean

    @get:Config("shop_tab_highlight")
    val shopTabHighlightPayload: ShopTabHighlightPayload
}
