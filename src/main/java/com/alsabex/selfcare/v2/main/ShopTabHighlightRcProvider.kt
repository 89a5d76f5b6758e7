package com.alsabex.selfcare.v2.main

import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.ShopTabHighlightRC

object ShopTabHighlightRcProvider : () -> ShopTabHighlightRC {
    /**
     * Creates the config on every call; this object holds no state.
     */
    override fun invoke(): ShopTabHighlightRC = FirebaseHelper.create(ShopTabHighlightRC::class.java)
}
