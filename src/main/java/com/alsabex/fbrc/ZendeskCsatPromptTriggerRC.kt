/*
 * Exposes one trigger payload, decoded by Gson from the JSON under its key.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config
import com.alsabex.fbrc.data.ZendeskCsatPromptTriggerPayload

interface ZendeskCsatPromptTriggerRC {
    @get:Config("zendesk_csat_prompt_trigger")
    val zendeskCsatPromptTriggerPayload: ZendeskCsatPromptTriggerPayload
}
