/*
 * Supplies the help screen with its sections and the user's support tickets. On each resume it
 * emits the cached sections first, then the ones fetched from the server. The fresh sections are
 * written to a cache file under a write lock before they reach helpSections. Loading state, error
 * messages and tickets reach the screen through loadingVisibility, errorSubject and
 * ticketsSubject.
 */
package com.alsabex.selfcare.help

import android.app.Application
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import com.alsabex.api.model.account.ZendeskTicketModel
import com.alsabex.api.model.common.Action
import com.alsabex.fbrc.ZendeskRC
import com.alsabex.modules.login.api.service.UserLoginApi
import com.alsabex.selfcare.R
import com.alsabex.selfcare.dashboard.telco.viewmodel.TaggedCallback
import com.alsabex.selfcare.dashboard.telco.viewmodel.TaggedConsumer
import com.alsabex.selfcare.help.repo.HelpRepository
import com.alsabex.selfcare.model.HelpSectionItems
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import app.prefs.UserPreferences
import help.tracking.HelpTracker
import java.io.IOException
import java.io.ObjectOutputStream
import java.io.Serializable

class HelpViewModel(
    val preferences: UserPreferences,
    val helpRepository: HelpRepository,
    val application: Application,
    val tracker: HelpTracker,
    val zendeskRC: ZendeskRC,
    private val loginService: UserLoginApi,
) : ViewModel(), LifecycleObserver {

    private val disposables = CompositeDisposable()
    var savedState: Bundle? = null
    val helpSections: MutableLiveData<List<HelpSectionItems>> = MutableLiveData()
    val loadingVisibility = MutableLiveData<Int>(View.GONE)
    val errorSubject = PublishSubject.create<String>()
    val ticketsSubject = PublishSubject.create<List<ZendeskTicketModel>>()
    val actionSubject = PublishSubject.create<Action>()
    val retrySubject = PublishSubject.create<Int>()

    /**
     * Runs on every ON_RESUME and adds a new subscription each time. Earlier subscriptions stay in
     * disposables until onCleared.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // defer postpones the cache read until subscription, so it runs on the io scheduler set
        // below.
        val cacheData = Observable.defer { Observable.just(helpRepository.loadCachedData()) }
        // The loading flag uses postValue because these callbacks run on the io thread. The flag
        // is hidden on both success and error.
        val remoteData =
            helpRepository.getHelpData()
                .doOnSubscribe(Consumer { loadingVisibility.postValue(View.VISIBLE) })
                .doOnSuccess(Consumer { loadingVisibility.postValue(View.GONE) })
                .doOnError(Consumer { loadingVisibility.postValue(View.GONE) })
                .map { list ->
                    // Write the fresh help data to the local cache file before passing it on
                    val fileCache = helpRepository.cache
                    // The write lock belongs to the cache object, so other holders of that lock
                    // are kept out while the file is rewritten.
                    val lock = fileCache.lock
                    lock.writeLock().lock()
                    try {
                        // Mode 0 is Context.MODE_PRIVATE, so each successful fetch replaces the
                        // file rather than appending to it.
                        val stream = fileCache.context.openFileOutput("help.ser", 0)
                        stream.use {
                            val objectStream = ObjectOutputStream(stream)
                            objectStream.use {
                                // If the list is not Serializable at runtime, this cast throws a
                                // ClassCastException. Nothing here catches it, so the stream
                                // fails.
                                objectStream.writeObject(list as Serializable)
                            }
                        }
                    } catch (e: IOException) {
                        // The IOException is only logged and the list is still passed on, so a
                        // failed cache write does not keep fresh data from the screen.
                        timber.log.Timber.e(e)
                    } finally {
                        lock.writeLock().unlock()
                    }
                    list
                }
                .toObservable()

        // concatWith subscribes to the remote request only after the cached value has been
        // emitted. helpSections therefore gets the cached list first and then the fresh one. If
        // the cache read fails, the remote request never runs.
        disposables.add(
            cacheData.concatWith(remoteData)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(TaggedCallback(4) { it: List<HelpSectionItems> -> helpSections.value = it },
                    TaggedConsumer(3) { it: Throwable ->
                        timber.log.Timber.e("Exception: $it")
                        errorSubject.onNext(application.getString(R.string.dialog_error_message_unknown))
                    })
        )
    }

    /**
     * Loads the user's support tickets: the loading indicator shows while the request runs, a
     * non-empty list goes to ticketsSubject and an empty list or a failure to errorSubject.
     */
    fun getSupportTickets() {
        val loading = SupportTicketsLoadingCallback(this)
        val result = SupportTicketsResultCallback(this)
        val failure = SupportTicketsErrorCallback(this)
        // No schedulers are set here, so the callbacks run on whatever thread the repository's
        // stream uses.
        disposables.add(
            helpRepository.getSupportTickets()
                .doOnSubscribe { loading(it) }
                .subscribe({ result(it) }, { failure(it) })
        )
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
