package com.alsabex.selfcare.discover.repo

import com.alsabex.api.model.newsfeed.NewsFeedArticleModel
import giveaway.GiveawayDetail

/**
 * One event article as the repository hands it on: the HTTP code, the article and its giveaway.
 */
data class EventArticleResponse(
    val code: Int,
    val model: NewsFeedArticleModel?,
    val giveawayDetail: GiveawayDetail?
)
