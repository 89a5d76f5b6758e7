/*
 * Loads FAQ content by fetching categories, sections and every page of label-filtered articles in
 * parallel, then nesting them so each category carries its sections and each section its articles.
 * Article labels depend on the user's credentials preferences, injected lazily through Koin. Each
 * request is subscribed on the IO scheduler and delivered on the main thread.
 */
package com.alsabex.selfcare.v2.faq.repo

import androidx.compose.animation.core.FaqResponseZipper
import androidx.compose.ui.graphics.u2_2
import com.alsabex.selfcare.faq.FAQApiProvider
import app.help.api.HelpApi
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.java.KoinJavaComponent
import app.prefs.CredentialsPreferences
import support.GetArticlesResponse
import java.util.LinkedHashMap
import java.util.Locale

class FaqRepo(val prefs: HelpApi) {

    // Built on first use: the contact us page reads only the help API.
    val faqApi by lazy { FAQApiProvider.zendeskApi }

    /** The help API, which also serves the contact us page. */
    val dataSource: HelpApi get() = prefs

    /**
     * Resolved from Koin only when credPrefs is first read, which happens in
     * getArticlesAndNextPage.
     */
    val credPrefsLazy = KoinJavaComponent.inject<CredentialsPreferences>(CredentialsPreferences::class.java)
    val credPrefs get() = credPrefsLazy.value

    // Attaches matching sections (and their articles) to each category, dropping empty ones.
    fun getApiData() = Single.zip(
        u2_2.retryUnlessForbidden(2L, faqApi.getCategories().subscribeOn(Schedulers.io()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())),
        u2_2.retryUnlessForbidden(2L, faqApi.getSections(mapOf("per_page" to "100")).subscribeOn(Schedulers.io()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())),
        u2_2.retryUnlessForbidden(2L, getArticlesAndNextPage(1, 30).flatMapIterable({ it.ZDArticles }, 2).toList().subscribeOn(Schedulers.io()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())),
        FaqResponseZipper()
    ).flatMap { holder ->
        val sectionsAvailable = holder.sectionList
        val articlesAvailable = holder.articlesList
        // Sections without articles are removed first, so a category survives only if at least one
        // section still has articles.
        Observable.fromIterable(holder.categoriesList)
            .map { category ->
                category.sections = sectionsAvailable
                    .filter { it.categoryId == category.id }
                    .map { section ->
                        section.articles = articlesAvailable.filter { it.sectionId == section.id }.toMutableList()
                        section
                    }
                    .filter { !it.articles.isNullOrEmpty() }
                    .toMutableList()
                category
            }
            .filter { category -> !category.sections.isNullOrEmpty() }
            .toList()
    }

    fun getArticlesAndNextPage(page: Long, perPage: Long): Flowable<GetArticlesResponse> {
        val labels = LinkedHashMap<String, String>()
        // Signed-in, non-guest users get their lowercased user type, plus the stored zendesk_label
        // when it is non-empty and both account flags hold; e.g. user type PREPAID with no stored
        // label gives label_names prepaid.
        if (!credPrefs.isNonCircles && !credPrefs.isGuest) {
            val labelList = mutableListOf<String>()
            labelList.add(credPrefs.userType.lowercase(Locale.getDefault()))
            if ("sg".equals("sg", true) && credPrefs.isCirclesOneAccount && credPrefs.isCircles18Account) {
                if (credPrefs.getString("zendesk_label").length > 0) {
                    labelList.add(credPrefs.getString("zendesk_label"))
                }
            }
            labels["label_names"] = labelList.joinToString(",")
        } else {
            // Guests and non-circles users share the single noncircles label.
            labels["label_names"] = "noncircles"
        }
        labels["page"] = page.toString()
        labels["per_page"] = perPage.toString()

        // Emits this page, then the following pages recursively.
        return faqApi.getArticles(labels).toFlowable().concatMap {
            // Recursion stops once page reaches pageCount; e.g. with 3 pages, page 1 emits and
            // fetches 2, which emits and fetches 3, which emits alone.
            if (it.page < it.pageCount) {
                // Later pages use the server's perPage rather than the caller's argument.
                Flowable.concat(Flowable.just(it), getArticlesAndNextPage(it.page + 1, it.perPage))
            } else {
                Flowable.just(it)
            }
        }
    }
}
