/*
 * The key's raw string is returned as is, without JSON parsing.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config

interface PayGPopupRC {
    @get:Config("payg_popup_link")
    val payGPopupLink: String
}
