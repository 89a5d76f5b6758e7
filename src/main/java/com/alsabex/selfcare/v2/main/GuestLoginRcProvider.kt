/*
 * Every invocation creates a new GuestLoginRC by passing its Java class to FirebaseHelper.create.
 */
package com.alsabex.selfcare.v2.main

import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.GuestLoginRC

object GuestLoginRcProvider : () -> GuestLoginRC {
    override fun invoke(): GuestLoginRC = FirebaseHelper.create(GuestLoginRC::class.java)
}
