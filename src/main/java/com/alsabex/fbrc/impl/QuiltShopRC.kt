/*
 * Declares one boolean accessor; its @Config annotation gives the key and sets checkUser.
 */
package com.alsabex.fbrc.impl

import com.alsabex.fbrc.annotations.Config

interface QuiltShopRC {

    @Config(key = "shop_quilt_ab", checkUser = true)
    fun isQuiltShopEnabled(): Boolean
}
