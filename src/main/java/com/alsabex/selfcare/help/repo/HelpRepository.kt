/*
 * Builds the help screen's content from HelpApi by turning one response into an ordered list of
 * section items, and records the customer's label in prefs as a side effect. It also reads a
 * previously saved help list back from help.ser, using the file location and lock held by
 * AppState. It fetches support tickets and converts each result entry into a ZendeskTicketModel,
 * sorted with TicketDateComparator.
 */
package com.alsabex.selfcare.help.repo

import app.account.parser.ZendeskTicketList.TicketDateComparator
import androidx.compose.foundation.text.g0_2
import androidx.compose.ui.graphics.u2_2
import app.state.AppState
import com.alsabex.api.model.account.ZendeskTicketModel
import com.alsabex.selfcare.model.HelpContactUsItem
import com.alsabex.selfcare.model.HelpDynamicFaqsItem
import com.alsabex.selfcare.model.HelpFeaturedItems
import com.alsabex.selfcare.model.HelpHeaderItem
import com.alsabex.selfcare.model.HelpPortinStatusItem
import com.alsabex.selfcare.model.HelpSearchItem
import com.alsabex.selfcare.model.HelpSectionItems
import com.alsabex.selfcare.model.HelpSettingsItem
import com.alsabex.selfcare.model.HelpWaiverRequestForm
import com.alsabex.selfcare.util.SingleNoRetry403Transformer
import help.contactus.HelpContactUsReq
import faq.FaqChatFlowRevampConfig
import app.help.api.HelpApi
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.util2.ParseUtils
import app.prefs.CredentialsPreferences
import java.io.File
import java.io.ObjectInputStream
import java.util.Date
import logging.Logger2
import java.util.Locale

class HelpRepository(
    val userHelpApi: HelpApi,
    val cache: AppState,
    val prefs: CredentialsPreferences
) {
    fun getHelpData(): Single<List<HelpSectionItems>> {
        // The config flag picks the endpoint: when enabled, a HelpContactUsReq tagged "contact_us"
        // is posted; otherwise the plain help list call is used.
        val apiCall = if (FaqChatFlowRevampConfig.enabled) {
            userHelpApi.postHelpListRequest(HelpContactUsReq("contact_us"))
        } else userHelpApi.getHelpList()
        return apiCall
            .compose(SingleNoRetry403Transformer(3))
            .flatMapObservable { response ->
                // Each section of the help screen is emitted as its own observable, then merged
                val mutableList = mutableListOf<Observable<out HelpSectionItems>>()
                // The search item is added unconditionally, so it is always the first element of
                // the result.
                mutableList.add(Observable.just(HelpSearchItem()))
                response.portInStatus?.let { mutableList.add(Observable.just(HelpPortinStatusItem(it))) }
                response.topFaqs?.header?.let { header -> mutableList.add(createHeader(header, false)) }
                // The filter keeps the `!!` from ever seeing null; with no topFaqs this source is
                // empty and adds nothing.
                mutableList.add(Observable.just(response)
                        .filter { it.topFaqs != null }
                        .map { HelpDynamicFaqsItem(it.topFaqs!!) })

                response.faqItems?.header?.let { header -> mutableList.add(createHeader(header, false)) }
                // blockingGet does not wait here, because the source is Observable.just and
                // completes at once. Each featured entry becomes its own one-item observable; a
                // null faqItems or featured list adds none.
                mutableList.addAll(Observable.just(response)
                        .filter { it.faqItems?.featured != null }
                        .flatMapIterable { it.faqItems!!.featured!! }
                        .map { Observable.just(HelpFeaturedItems(it)) }
                        .toList()
                        .blockingGet())

                // This is the only header built with isDarkBackgroundRequired set to true.
                response.faqItems?.showAllTitle?.let { header -> mutableList.add(createHeader(header, true)) }

                // The waiver card needs a non-empty title or description and a non-null icon. For
                // example, title null, description "x" and an icon give a card with title "".
                response.faqItems?.waiverRequestForm?.let { waiverRequestForm ->
                    if (!waiverRequestForm.title.isNullOrEmpty()
                        || !waiverRequestForm.description.isNullOrEmpty()) {
                        waiverRequestForm.icon?.let { icon ->
                            mutableList.add(Observable.just(HelpWaiverRequestForm(
                                waiverRequestForm.action,
                                icon,
                                waiverRequestForm.title ?: "",
                                waiverRequestForm.description ?: "")))
                        }
                    }
                }

                // As with the waiver card, a contact card needs a title or subtitle, and a missing
                // one becomes "".
                response.faqItems?.contactUs?.let { contactUs ->
                    if (!contactUs.title.isNullOrEmpty()
                        || !contactUs.subtitle.isNullOrEmpty()) {
                        mutableList.add(Observable.just(HelpContactUsItem(
                            contactUs.action,
                            contactUs.title ?: "",
                            contactUs.subtitle ?: "")))
                    }
                }

                // Stores the customer's label, or clears it when the response has none
                val zendeskLabel = response.meta?.customerDetails?.zendeskLabel
                // This runs inside flatMapObservable, so the label is written before any section
                // item is emitted.
                zendeskLabel?.let { zen: String -> prefs.putString("zendesk_label", zen, false) } ?: prefs.putString("zendesk_label", "", false)

                mutableList.addAll(Observable.just(response)
                        .filter { it.otherItems != null }
                        .flatMapIterable { it.otherItems!! }
                        .map { Observable.just(HelpSettingsItem(it)) }
                        .toList()
                        .blockingGet())

                // Each source emits synchronously when subscribed, so merged items follow list
                // order. Errors are held until every source finishes, and toList then gathers
                // everything into a single list.
                Observable.mergeDelayError(mutableList)
            }.toList()
    }

    /**
     * The help list last written to help.ser, or an empty list when there is none or it can't be
     * read. The file is read under the cache's write lock.
     */
    fun loadCachedData(): List<HelpSectionItems> {
        // The existence check returns early for a missing file, so no exception is raised and the
        // lock is never taken.
        if (!File(cache.context.filesDir, "help.ser").exists()) return emptyList()
        cache.lock.writeLock().lock()
        try {
            ObjectInputStream(cache.context.openFileInput("help.ser")).use { stream ->
                val cached = stream.readObject() as? List<*> ?: return emptyList()
                // Elements of other types are dropped, so a mixed list keeps only its
                // HelpSectionItems.
                return cached.filterIsInstance<HelpSectionItems>()
            }
        } catch (e: Exception) {
            // Any failure while opening, reading or casting ends here, so callers get an empty
            // list and never an exception.
            Logger2.log("Exception while trying to serialize $e")
            return emptyList()
        } finally {
            cache.lock.writeLock().unlock()
        }
    }

    companion object {
        /**
         * The header is wrapped in an Observable so it can sit in the same merge list as the other
         * sections.
         */
        fun createHeader(title: String, isDarkBackgroundRequired: Boolean) = Observable.just(HelpHeaderItem(title, isDarkBackgroundRequired))
    }

    fun getSupportTickets(): Observable<List<ZendeskTicketModel>> {
        // The ticket request is subscribed on the io scheduler and observed on the main thread
        // before being passed to u2_2.retryUnlessForbidden with 3L.
        return u2_2.retryUnlessForbidden(3L, g0_2.g(userHelpApi.getZendeskTickets())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()))
            .map<List<ZendeskTicketModel>> { p0 ->
                val models = ArrayList<ZendeskTicketModel>()
                p0.optInt(0, "code")
                // When the "result" array is missing, the list stays empty.
                p0.optArray("result")?.let { res ->
                    for (i in 0..<res.length()) {
                        val preferences = res.optObject(i)
                        // Entries that optObject returns as null are skipped.
                        preferences?.let {
                            val title: String = preferences.optString("subject")
                            val id: String = preferences.optString("id")
                            val description: String = preferences.optString("description")
                            val timestamp: Date? = ParseUtils.parseDateFromPattern(
                                preferences.optString("updated_at"), "yyyy-MM-dd'T'HH:mm:ss'Z'")
                            val buyingDate: Date? = ParseUtils.parseDateFromPattern(
                                preferences.optString("created_at"), "yyyy-MM-dd'T'HH:mm:ss'Z'")
                            // Status is matched case-insensitively, and any unlisted value, such
                            // as "new", falls back to OPEN.
                            val status: ZendeskTicketModel.Status = when (preferences.optString("status").lowercase(Locale.getDefault())) {
                                "on-hold" -> ZendeskTicketModel.Status.ON_HOLD
                                "closed" -> ZendeskTicketModel.Status.CLOSED
                                "solved" -> ZendeskTicketModel.Status.SOLVED
                                "pending" -> ZendeskTicketModel.Status.PENDING
                                "open" -> ZendeskTicketModel.Status.OPEN
                                else -> ZendeskTicketModel.Status.OPEN
                            }
                            // The created date is passed first and the updated date second.
                            val ticket = ZendeskTicketModel(buyingDate, timestamp, title, description, status, id)
                            models.add(ticket)
                        }
                    }
                }
                models.sortWith(TicketDateComparator())
                models
            }
            .toObservable()
            .defaultIfEmpty(emptyList())
    }
}
