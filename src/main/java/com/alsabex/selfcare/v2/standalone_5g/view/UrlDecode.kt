package com.alsabex.selfcare.v2.standalone_5g.view

import java.net.URLDecoder

/**
 * The string with its URL encoding undone, read as UTF-8: "+" becomes a space and "%XX" the byte
 * it names.
 */
fun String.urlDecode(): String = URLDecoder.decode(this, "UTF-8")
