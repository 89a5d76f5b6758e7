/*
 * Loads the event campaign page and splits its widgets into LiveData for the screen: the whole
 * response, the toolbar header, the list components and the bottom sticky item. onShareOnIg turns
 * a template URL into a Uri posted to shareUri. A failure in either request emits true on
 * errorSubject, and each subscription is kept in disposables so onCleared can dispose it.
 */
package com.alsabex.selfcare.v2.campaignevents.viewmodel

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.campaign.CampaignResponse
import com.alsabex.selfcare.v2.campaignevents.repo.CampaignEventRepository
import com.alsabex.selfcare.v2.quiltEnums.QuiltWidgets
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.subjects.PublishSubject
import io.reactivex.disposables.CompositeDisposable

class CampaignEventViewModel(val repository: CampaignEventRepository) : ViewModel() {

    val disposables = CompositeDisposable()
    val shareUri = MutableLiveData<Uri>()
    val page = MutableLiveData<CampaignResponse?>()
    val toolBar = MutableLiveData<CampaignResponse.Header?>()
    val bottomSticky = MutableLiveData<CampaignResponse.ComponentsItem?>()
    val listItems = MutableLiveData<List<CampaignResponse.ComponentsItem>?>()
    val errorSubject = PublishSubject.create<Boolean>()


    fun getCampaignEvent() {
        // No scheduler is applied to this Single here, so results go out through postValue, which
        // may be called from any thread.
        val disposable = repository.service.getCampaignPage("event-campaign")
            .subscribe({ response ->
                page.postValue(response)
                // map is used only for its side effects, and widgets of any other type are
                // skipped. When two widgets share a type, both values are posted and observers may
                // see only the later one.
                response?.widgets?.map {
                    when (it.type) {
                        QuiltWidgets.PAGE_TOOL_BAR.value -> {
                            it.header?.let { header -> toolBar.postValue(header) }
                        }
                        QuiltWidgets.LIST.value -> {
                            it.components?.let { list -> listItems.postValue(list) }
                        }
                        QuiltWidgets.BOTTOM_STICKY.value -> {
                            // Only the first component is kept, so a bottom sticky widget with two
                            // components posts just the first.
                            it.components?.firstOrNull()?.let { item -> bottomSticky.postValue(item) }
                        }
                        else -> Unit
                    }
                }
            }, { errorSubject.onNext(true) })
        disposables.add(disposable)

    }

    fun onShareOnIg(igTemplate: String) {
        val single = repository.getIgTemplate(igTemplate)
        val observer = ConsumerSingleObserver<Uri>(
            { uri -> shareUri.postValue(uri) },
            { errorSubject.onNext(true) }
        )
        single.subscribe(observer)
        disposables.add(observer)
    }

    override fun onCleared() {
        // Observers of errorSubject receive completion, and clear then disposes any request
        // subscriptions that are still active.
        errorSubject.onComplete()
        disposables.clear()
        super.onCleared()
    }
}
