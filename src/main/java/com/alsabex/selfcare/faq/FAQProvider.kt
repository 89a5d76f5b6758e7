/*
 * Fetches help-center categories, sections and every page of articles in parallel and joins them
 * into a category, section and article tree. The tree is cached in articles and passed to the
 * success callback on the main thread. Sections without articles and categories without sections
 * are dropped. Articles are filtered by a label taken from CredentialsPreferences.
 */
package com.alsabex.selfcare.faq

import io.reactivex.disposables.Disposable
import logging.Logger
import mainthread.MainSchedulers
import app.prefs.CredentialsPreferences
import reactive.Call2
import io.reactivex.Flowable
import schedulers.IoSchedulers
import support.Category2
import support.GetArticlesResponse
import java.util.ArrayList

object FAQProvider {

    /**
     * Holds the tree from the last successful fetch. It stays empty until then, and each later
     * success replaces it rather than merging into it.
     */
    var articles: List<Category2> = ArrayList()

    fun fetchData(
        onSuccessCallback: (List<Category2>) -> Unit,
        onErrorCallback: (Throwable) -> Unit
    ): Disposable {
        val categories = FAQApiProvider.zendeskApi.getCategories().subscribeOn(IoSchedulers.io())
        val sections = FAQApiProvider.zendeskApi.getSections(mapOf("per_page" to "100")).subscribeOn(IoSchedulers.io())
        // Pages of 30 articles are fetched in order and flattened into one list before the zip can
        // emit.
        val ZDArticleListObs = getArticlesAndNextPage(1, 30).flatMapIterable({ it.ZDArticles }, 2).toList().subscribeOn(IoSchedulers.io())

        var startTime = 0L

        return Call2.zip(categories, sections, ZDArticleListObs) { t1, t2, t3 ->
            Triple(t1.categories, t2.sections, t3)
        }.doOnSubscribe { Logger.tag("Articles").log("Started"); startTime = System.currentTimeMillis() }
        .doOnSuccess { Logger.tag("Articles").log("Finished: ${System.currentTimeMillis() - startTime} ms") }
        .doOnError { Logger.tag("Articles").log("Finished (error): ${System.currentTimeMillis() - startTime} ms") }
        .subscribeOn(IoSchedulers.io())
        .observeOn(MainSchedulers.mainThread()).subscribe({ (categories, sections, articles) ->
            sections.forEach { zdSection -> zdSection.articles = articles.filter { it.sectionId == zdSection.id }.toMutableList() }

            // Articles are matched to sections by sectionId. For example, with 5 sections of which
            // 2 match no article, 3 sections remain.
            val sectionsWithArticles = sections.filter { it.articles?.isNotEmpty() == true }
            categories.forEach { zdCategory ->
                zdCategory.sections = sectionsWithArticles.filter { it.categoryId == zdCategory.id }.toList()
            }

            val categoriesWithSections = categories.filter { it.sections?.isNotEmpty() == true }
            FAQProvider.articles = categoriesWithSections.toList()

            onSuccessCallback(categoriesWithSections)
        }) { onError ->
            onErrorCallback(onError)
        }
    }

    @JvmName("readArticles")
    fun getArticles() = articles

    /**
     * Emits this page and then, while page < pageCount, the following pages, using perPage from
     * the response. For example, pageCount 3 yields pages 1, 2 and 3.
     */
    private fun getArticlesAndNextPage(page: Long, perPage: Long): Flowable<GetArticlesResponse> {
        val queryParams = mutableMapOf<String, String>()
        // Non-circles and guest users share the noncircles label, and other users get their
        // lowercased userType.
        if (CredentialsPreferences.getInstance().isNonCircles || CredentialsPreferences.getInstance().isGuest)
            queryParams.put("label_names", "noncircles")
        else
            queryParams.put("label_names", CredentialsPreferences.getInstance().userType.lowercase())

        queryParams.put("page", page.toString())
        queryParams.put("per_page", perPage.toString())

        return FAQApiProvider.zendeskApi.getArticles(queryParams).toFlowable().flatMap {
            if (it.page < it.pageCount) {
                return@flatMap Flowable.concatArray(Flowable.just(it), getArticlesAndNextPage(it.page.toLong() + 1, it.perPage.toLong()))
            }
            return@flatMap Flowable.just(it)
        }
    }


}
