package com.alsabex.fbrc.data

import ys.b

/**
 * Plain class with reference equality, and defaultUrl is a required non-null constructor argument.
 */
class LoyaltyWhatsNewPageLoad(
    @b("default_url")
    val defaultUrl: String,
)
