/*
 * On each call this yields a new OptInRC from FirebaseHelper.create, with nothing cached here.
 */
package com.alsabex.selfcare.v2.main

import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.OptInRC

object OptInRcProvider : () -> OptInRC {
    override fun invoke(): OptInRC = FirebaseHelper.create(OptInRC::class.java)
}
