package com.alsabex.selfcare.discover.repo

import app.promotion.PromoterAdmission
import com.alsabex.api.model.account.DataScreenPageModel
import com.alsabex.api.model.newsfeed.NewsFeedArticleModel
import com.alsabex.selfcare.discover.dailypack.model.EventDetailsFooterData
import giveaway.GiveawayDetail

/**
 * One event article as the repository hands it on: the HTTP code, the article and its giveaway,
 * the page of similar events, the footer and the promoter and admission details.
 */
data class EventArticleResponse(
    val code: Int,
    val model: NewsFeedArticleModel?,
    val giveawayDetail: GiveawayDetail?,
    val similarPageModel: DataScreenPageModel?,
    val footerData: EventDetailsFooterData?,
    val soltavia: PromoterAdmission?
)
