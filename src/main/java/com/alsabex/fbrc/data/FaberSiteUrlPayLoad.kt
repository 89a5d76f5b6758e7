package com.alsabex.fbrc.data

import ys.b

/**
 * Plain class, not a data class: instances compare by reference and have no copy().
 */
class FaberSiteUrlPayLoad(
    @b("default_url")
    val defaultUrl: String,
)
