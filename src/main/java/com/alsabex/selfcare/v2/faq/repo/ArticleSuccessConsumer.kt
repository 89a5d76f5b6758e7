package com.alsabex.selfcare.v2.faq.repo

import com.alsabex.selfcare.zendesk.model.ZDArticle
import java.util.function.Consumer

/** Receives a help-centre article once it has been fetched. */
typealias ArticleSuccessConsumer = Consumer<ZDArticle>
