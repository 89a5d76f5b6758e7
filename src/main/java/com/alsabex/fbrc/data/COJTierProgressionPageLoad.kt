package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName as b

class COJTierProgressionPageLoad(
    @b("default_url")
    val defaultUrl: String
)
