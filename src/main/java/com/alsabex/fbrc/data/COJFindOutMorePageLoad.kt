package com.alsabex.fbrc.data

import ys.b

class COJFindOutMorePageLoad(
    @b("default_url")
    val defaultUrl: String
)
