/*
 * Holds the code typed on the activation screen and sends it to ActivatePhysicalCardDataSource
 * when onRefreshData runs. The outcome is published through state, which starts as Idle.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.activate

import androidx.lifecycle.MutableLiveData
import app.sphere.model.SphereApi
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.v2.sphere.data.ActivatePhysicalCardDataSource
import com.alsabex.selfcare.v2.sphere.service.model.Card
import session.UserSession

class SphereActivatePhysicalCardViewModel(
    sphereApi: SphereApi, val repository: UserSession
) : BaseViewModel<SphereActivatePhysicalCardViewModel.ViewState>() {

    sealed class ViewState {
        object Idle : ViewState()
        class CardLoaded(val card: Card) : ViewState()
    }

    val state: MutableLiveData<ViewState> = MutableLiveData()
    override fun getData(): MutableLiveData<ViewState> = this.state
    private val activationRepository = ActivatePhysicalCardDataSource(sphereApi,repository)

    init {
        state.value = ViewState.Idle
    }

    override fun onRefreshData() {
        // Nothing is sent while cardNumber is null. Spaces are stripped first, so "1234 5678 9012"
        // goes out as "123456789012".
        cardNumber?.let {

            // The request runs on the IO scheduler, and its result is handled on the main thread.
            activationRepository.activatePhysicalCard(
                ActivatePhysicalCardDataSource.ActivatePhysicalCardAction.ActivatePhysicalCardRequest(Card.ActivateRequest(it.replace(" ","")))
            ) 
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({

                    // Only an ActivatePhysicalCardByCard result is passed to setData, as
                    // CardLoaded; other results are ignored. Errors are printed and passed to
                    // onError, and the subscription is added to disposables.
                    when(it){
                        is ActivatePhysicalCardDataSource.ActivatePhysicalCardAction.ActivatePhysicalCardByCard ->{
                            setData(ViewState.CardLoaded(it.card))
                        }
                    }

                }, { it.printStackTrace(); onError(it) }).apply { disposables.add(this) }
        }

    }

    var cardNumber :String? =null
}
