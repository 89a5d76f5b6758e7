/*
 * Groups a card's optional summary, details and meta parts into one holder whose fields may each
 * be null.
 */
package com.alsabex.selfcare.ui.dashboard.base.data

data class BaseCardData(
        val summary: BaseCardSummary?,
        val details: BaseCardDetails?,
        val meta: BaseCardMeta?
)
