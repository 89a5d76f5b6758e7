/*
 * Builds a COJTabHighlightRC through FirebaseHelper.create each time it is invoked, and holds
 * nothing between calls.
 */
package com.alsabex.selfcare.v2.main

import com.alsabex.fbrc.COJTabHighlightRC
import com.alsabex.fbrc.FirebaseHelper

object CojTabHighlightRcProvider : () -> COJTabHighlightRC {
    override fun invoke(): COJTabHighlightRC =
        FirebaseHelper.create(COJTabHighlightRC::class.java)
}
