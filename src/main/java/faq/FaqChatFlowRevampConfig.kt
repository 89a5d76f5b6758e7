/*
 * Reads the FAQ chat revamp switch and payload from remote config once, when the object is first
 * used, and combines the switch with flags from the stored credentials.
 */
package faq

import app.prefs.CredentialsPreferences
import com.alsabex.fbrc.FaqChatFlowRevampRC
import com.alsabex.fbrc.FirebaseHelper
import org.koin.java.KoinJavaComponent

object FaqChatFlowRevampConfig{

    private val remoteConfig = FirebaseHelper.create(FaqChatFlowRevampRC::class.java)
    private val dependencyLazy = KoinJavaComponent.inject<CredentialsPreferences>(CredentialsPreferences::class.java)
    /**
     * Resolved through Koin on first use, which is during object setup because enabled reads it,
     * so CredentialsPreferences must already be registered.
     */
    private val dependencies by dependencyLazy
    // The user checks are evaluated even when the remote flag is off
    val enabled = remoteConfig.isFaqChatFlowRevampEnabled and (!dependencies.isNonCircles && !dependencies.isGuest)
    val payload = remoteConfig.faqChatFlowRevampPayload
    /**
     * Falls back to chat_revamp when there is no payload or it has no abTest; evaluated on every
     * read.
     */
    val abTestName get() = payload?.abTest ?: "chat_revamp"
}
