/*
 * Supplies a LiveChatWebUrlRC by calling FirebaseHelper.create with its class whenever this
 * no-argument function object is invoked.
 */
package com.alsabex.selfcare.v2.main

import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.LiveChatWebUrlRC
import kotlin.jvm.internal.Lambda

object LegacyDashboardActivityCreateLiveChatWebUrlRC : Lambda<LiveChatWebUrlRC>(0), () -> LiveChatWebUrlRC {
    override fun invoke(): LiveChatWebUrlRC = FirebaseHelper.create(LiveChatWebUrlRC::class.java)
}
