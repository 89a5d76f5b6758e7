/*
 * Reads the deals_web_url remote config key as a nullable String.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config

interface DealsUrlRC {

    @Config(key = "deals_web_url")
    fun getDealsUrl(): String?
}
