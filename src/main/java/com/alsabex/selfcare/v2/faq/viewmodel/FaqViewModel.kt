/*
 * Loads FAQ categories, the articles of one section, a single article and contact-us data, each on
 * the io scheduler, and delivers the results on the Android main thread. Each load posts a
 * progress flag to LiveData when it is subscribed. It sends its result or error into a
 * PublishSubject or LiveData, and it adds its observer to disposables so onCleared can cancel it.
 * loadFaq caches its Loaded result in faqState, and loadSection reads that cache to skip a second
 * repo call. Both of these methods race their data against a one-second Empty timer and then
 * filter Empty out.
 */
package com.alsabex.selfcare.v2.faq.viewmodel

import android.view.View

import androidx.compose.ui.graphics.u2_2
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.alsabex.selfcare.v2.faq.repo.ArticleFetcher
import com.alsabex.selfcare.v2.faq.repo.FaqRepo
import com.alsabex.selfcare.zendesk.model.ZDArticle

import referral.ticket.ArticlePageDataHolder
import referral.ticket.ContactUsResp as ContactUsResponse
import referral.ticket.SectionsListDataHolder
import referral.ticket.SupportState

import help.contactus.HelpContactUsReq
import help.tracking.HelpTracker

import support.FaqCategory

import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.flowable.FlowableCreate
import io.reactivex.internal.operators.flowable.FlowableInternalHelper
import io.reactivex.internal.operators.flowable.FlowableSubscribeOn
import io.reactivex.internal.operators.flowable.FlowableFilter
import io.reactivex.internal.operators.single.SingleCreate
import io.reactivex.internal.operators.single.SingleObserveOn
import io.reactivex.internal.operators.single.SingleDoOnSubscribe
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.internal.subscribers.LambdaSubscriber
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

class FaqViewModel(val repo: FaqRepo, val analytics: HelpTracker) : ViewModel() {
    /**
     * loadFaq's one-second timer emits Empty, and the filter there drops it before it can reach
     * faqState or faqStateSubject.
     */
    sealed class FaqState {
        class Loaded(val sections: List<FaqCategory>) : FaqState()
        object Empty : FaqState()
    }

    sealed class SectionState {
        class Loaded(val rows: List<SectionsListDataHolder>) : SectionState()
        object Empty : SectionState()
    }

    /**
     * Holds every subscription started by the load methods, and onCleared clears it so late
     * results are not delivered.
     */
    val disposables = io.reactivex.disposables.CompositeDisposable()
    val loading = MutableLiveData<Boolean>(false)
    val faqStateSubject = PublishSubject.create<FaqState>()
    /**
     * Holds the last state delivered by loadFaq; loadSection reuses it only when it is Loaded with
     * a non-empty list.
     */
    var faqState: FaqState? = null

    val contactUsData = MutableLiveData<ContactUsResponse>()

    val sectionStateSubject = PublishSubject.create<SectionState>()
    /**
     * Progress flags carry View.VISIBLE or View.GONE and are set with postValue, which works from
     * any thread, including the subscribing thread in doOnSubscribe.
     */
    val faqProgress = MutableLiveData<Int>()
    val articleProgress = MutableLiveData<Int>()
    val sectionProgress = MutableLiveData<Int>()
    val contactProgress = MutableLiveData<Int>()
    val faqError = PublishSubject.create<Boolean>()
    val articleError = PublishSubject.create<Boolean>()
    val sectionError = PublishSubject.create<Boolean>()
    val articleIdSubject = PublishSubject.create<Long>()
    val contactItemSubject = PublishSubject.create<SectionsListDataHolder>()
    val articleSubject = PublishSubject.create<ZDArticle>()
    val contactDataSubject = PublishSubject.create<ArticlePageDataHolder>()
    val contactActionSubject = PublishSubject.create<Boolean>()
    val chatActionSubject = PublishSubject.create<SupportState>()
    val sectionRowsSubject = PublishSubject.create<Pair<Int, List<SectionsListDataHolder>>>()
    val scrollSubject = PublishSubject.create<Int>()

    /**
     * The fetch runs on io and its result arrives on main; VISIBLE is posted when it is
     * subscribed, a success goes to articleSubject and an error becomes true on articleError.
     */
    fun loadArticle(articleId: Long) {
        val article = SingleCreate(ArticleFetcher(articleId)).subscribeOn(io.reactivex.schedulers.Schedulers.io())
        val source = SingleDoOnSubscribe(SingleObserveOn(article, io.reactivex.android.schedulers.AndroidSchedulers.mainThread()), { articleProgress.postValue(View.VISIBLE) })
        val observer = ConsumerSingleObserver<ZDArticle>({ articleSubject.onNext(it) }, {
            articleError.onNext(true)
        })
        source.subscribe(observer)
        disposables.add(observer)
    }

    fun loadContactUs() {
        val storedData = repo.dataSource.getStoredData(HelpContactUsReq("contact_items"))
        // The stored-data Single runs on io and is observed on main, and then it is passed with 2L
        // to u2_2.retryUnlessForbidden; that result is subscribed on io and observed on main again
        // on the next line.
        val delayed = u2_2.retryUnlessForbidden(2L, SingleObserveOn(storedData.subscribeOn(io.reactivex.schedulers.Schedulers.io()), io.reactivex.android.schedulers.AndroidSchedulers.mainThread())).subscribeOn(io.reactivex.schedulers.Schedulers.io())
        val source = SingleDoOnSubscribe(SingleObserveOn(delayed, io.reactivex.android.schedulers.AndroidSchedulers.mainThread()), { contactProgress.postValue(View.VISIBLE) })
        // Data is posted and progress hidden only for a non-null response.
        val observer = ConsumerSingleObserver<ContactUsResponse>({ data ->
            if (data != null) {
                contactUsData.postValue(data)
                contactProgress.postValue(View.GONE)
            }

        }, {
            contactProgress.postValue(View.GONE)
            // SingleObserveOn delivers callbacks on the main thread, so setValue is allowed here.
            loading.setValue(true)
        })
        source.subscribe(observer)
        disposables.add(observer)
    }

    fun loadFaq() {
        // Emits Empty one second after subscription. For example, a repo reply at 300 ms gives
        // Loaded and then Empty at 1000 ms, and the filter below keeps only the Loaded one.
        val bupsampler = io.reactivex.Single.just(FaqState.Empty).delay(1, TimeUnit.SECONDS)
        val repoObservable = repo.getApiData()
        val merged = io.reactivex.Single.merge(SingleMap(repoObservable, { list -> FaqState.Loaded(list) }), bupsampler)
        val loadedOnly = FlowableFilter(merged, { it is FaqState.Loaded })
        val ioScheduler = io.reactivex.schedulers.Schedulers.io() ?: throw NullPointerException("scheduler is null")
        // Requests are not rescheduled onto the worker for FlowableCreate sources
        val scheduledRepoData = FlowableSubscribeOn(loadedOnly, ioScheduler, (loadedOnly as Any) !is FlowableCreate<*>)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())

        val source = scheduledRepoData.doOnSubscribe { faqProgress.postValue(View.VISIBLE) }
        // RequestMax requests Long.MAX_VALUE on subscription, so no backpressure limit applies to
        // the at most one Loaded item.
        val requestMax = FlowableInternalHelper.RequestMax.INSTANCE
            ?: throw NullPointerException("onSubscribe is null")
        // Each state is cached in faqState before it is published, so a later loadSection can use
        // it; progress is hidden after the item.
        val subscriber = LambdaSubscriber<FaqState>({ state ->
            faqState = state
            if (state != null) {
                faqStateSubject.onNext(state)
            }
            faqProgress.postValue(View.GONE)
        }, {
            // A repo error ends the merged stream and cancels the timer, so only faqError fires.
            faqProgress.postValue(View.GONE)
            faqError.onNext(true)
        }, io.reactivex.internal.functions.Functions.EMPTY_ACTION, requestMax)
        source.subscribe(subscriber)
        disposables.add(subscriber)
    }

    fun loadSection(id: Long) {
        // faq is null when nothing is cached or the cache is not Loaded.
        val faq = faqState as? FaqState.Loaded
        val sampler = io.reactivex.Single.just(SectionState.Empty).delay(1, TimeUnit.SECONDS)
        // Plain let leaves it null when faq is null, hence the null check. In the cached branch,
        // Single.just takes a value that is already computed, so articlesOfSection runs at once on
        // the calling thread. Otherwise repo.getApiData is called and sectionProgress is shown on
        // subscription.
        val data = faq?.sections.let {
            if (it != null && it.isNotEmpty()) {
                io.reactivex.Single.just(articlesOfSection(id, it)).subscribeOn(io.reactivex.schedulers.Schedulers.io())
            } else {
                val apiData = SingleDoOnSubscribe(repo.getApiData().subscribeOn(io.reactivex.schedulers.Schedulers.io()), { sectionProgress.postValue(View.VISIBLE) })
                SingleMap(apiData, { sections -> articlesOfSection(id, sections) })
            }
        }
        // The Empty timer races the data as in loadFaq and is filtered out, so only Loaded reaches
        // sectionStateSubject; a data error ends the stream and sets sectionError.
        val merged = io.reactivex.Single.merge(data.compose(FaqSectionsTransformer(this)), sampler)
        val source = FlowableFilter(merged, { it is SectionState.Loaded })
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        val requestMax = FlowableInternalHelper.RequestMax.INSTANCE
            ?: throw NullPointerException("onSubscribe is null")
        val subscriber = LambdaSubscriber<SectionState>({ state ->
            sectionStateSubject.onNext(state)
            sectionProgress.postValue(View.GONE)
        }, {
            sectionProgress.postValue(View.GONE)
            sectionError.onNext(true)
        }, io.reactivex.internal.functions.Functions.EMPTY_ACTION, requestMax)
        source.subscribe(subscriber)
        disposables.add(subscriber)
    }

    companion object {
        @JvmStatic
        fun articlesOfSection(id: Long, sections: List<FaqCategory>) =
            sections.firstOrNull { it.id == id }?.sections ?: emptyList()
    }

    /**
     * Emits true on contactActionSubject and then tracks the click, using 0L and an empty string
     * when SupportState.endId or email is null.
     */
    fun openChat() {
        contactActionSubject.onNext(true)
        analytics.trackNeedMoreClick(SupportState.endId ?: 0L, SupportState.email ?: "")
    }

    /**
     * Clearing disposables cancels any load still running, each subject is completed so its
     * subscribers receive onComplete, and super.onCleared runs last.
     */
    override fun onCleared() {
        faqError.onComplete()
        articleIdSubject.onComplete()
        disposables.clear()
        contactItemSubject.onComplete()
        chatActionSubject.onComplete()
        articleError.onComplete()
        sectionRowsSubject.onComplete()
        sectionError.onComplete()
        contactDataSubject.onComplete()
        contactActionSubject.onComplete()
        articleSubject.onComplete()
        scrollSubject.onComplete()
        faqStateSubject.onComplete()
        sectionStateSubject.onComplete()
        super.onCleared()
    }
}
