package com.alsabex.fbrc.data

import ys.b

class COJTierProgressionPageLoad(
    @b("default_url")
    val defaultUrl: String
)
