/*
 * Holds the TelleLin sheet's state as LiveData and loads its page through the repository.
 * telleLinPage should hold a response before onTelleLinRequested, because TelleLinBinder reads it
 * once when binding. The sheet and SubscribeClickListener then write to loading, popup and error
 * here.
 */
package com.alsabex.selfcare.tellelin

import android.app.Application
import android.content.Context
import android.view.View
import androidx.compose.ui.graphics.u2_2
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alsabex.api.model.account.PopupModel
import com.alsabex.selfcare.util.SelfCareUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import tellelin.TelleLinResponse
import repository.DreamPlanRepository

class TelleLinViewModel(application: Application, val repository: DreamPlanRepository) : ViewModel() {
    /**
     * Each request subscription is added here; onCleared clears them so no callback writes to
     * LiveData after the view model is gone.
     */
    val disposables = CompositeDisposable()

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    val pageVisibility = MutableLiveData<Int>()

    val loadingVisibility = MutableLiveData<Int>()

    /**
     * Typed Any? because the page load posts true while the purchase posts the Throwable.
     */
    val error: MutableLiveData<Any?> = MutableLiveData()

    val loading = MutableLiveData<Boolean>()
    val closeRequested = MutableLiveData<Boolean>()

    val telleLinPage = MutableLiveData<TelleLinResponse?>()

    val popup = MutableLiveData<PopupModel?>()

    fun getTelleLinPage() {
        val request = repository.telleLinPage.subscribeOn(Schedulers.io())
        val disposable = u2_2.retryUnlessForbidden(0L, request.observeOn(AndroidSchedulers.mainThread()))
            .doOnSubscribe {
                // doOnSubscribe runs on the thread that calls getTelleLinPage, so this must be
                // called from the main thread.
                pageVisibility.value = View.VISIBLE
            }
            .subscribe({ response ->
                pageVisibility.value = View.GONE
                telleLinPage.value = response
            }, {
                // On failure the spinner is hidden as on success, but telleLinPage keeps its
                // previous value.
                error.value = true
                pageVisibility.value = View.GONE
            })
        disposables.add(disposable)
    }

    /**
     * Opens the subscribe sheet for the dream plan product on [context].
     */
    fun onTelleLinRequested(context: Context) {
        TelleLinBinder(context, this).show()
    }

    /**
     * Opens the learn-more page of [message] in the in-app web view on [context].
     */
    fun showPopupMessage(context: Context, message: TelleLinPopUpMessage) {
        SelfCareUtils.openWebView(false, false, message.pageUrl, context)
    }
}
