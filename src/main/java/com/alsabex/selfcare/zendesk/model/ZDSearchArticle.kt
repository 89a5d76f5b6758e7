package com.alsabex.selfcare.zendesk.model

/**
 * A help center search result: the article's id and title.
 */
data class ZDSearchArticle(val id: Long, val title: String)
