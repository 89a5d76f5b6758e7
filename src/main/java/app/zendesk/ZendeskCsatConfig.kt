/*
 * Wraps the CSAT prompt-trigger remote config as a ZendeskCsatConfigSource, declaring no members
 * of its own.
 */
package app.zendesk

import com.alsabex.fbrc.ZendeskCsatPromptTriggerRC
import zendesk.ZendeskCsatConfigSource

internal class ZendeskCsatConfig(
    private val zdRemoteConfigRC: ZendeskCsatPromptTriggerRC,
) :
    ZendeskCsatConfigSource
