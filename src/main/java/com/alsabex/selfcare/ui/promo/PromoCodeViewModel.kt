/*
 * Supplies the promo screen's state. onRefreshData wraps a fixed pair, one PromoAvailInfo in the
 * first list and one PromoUsedInfo in the second, in a Single. It shows the loading indicator
 * while subscribed and posts the pair as LoadedCodes into state, which getData returns to
 * BaseViewModel.
 */
package com.alsabex.selfcare.ui.promo

import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.alsabex.selfcare.model.promo.PromoAvailInfo
import com.alsabex.selfcare.model.promo.PromoUsedInfo
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import io.reactivex.Single
import io.reactivex.rxkotlin.plusAssign
import logging.Logger2
import promodata.PromoRepository

class PromoCodeViewModel(
    private val promoRepository: PromoRepository
) : BaseViewModel<PromoCodeViewModel.PromoCodesState>() {

    sealed class PromoCodesState {
        data class LoadedCodes(val codes: Pair<List<Any>, List<Any>>) : PromoCodesState()
    }

    val loadingVisibility = ObservableField(View.GONE)
    @JvmField val errorMessage = MutableLiveData<String>()
    val state = MutableLiveData<PromoCodesState>()


    override fun getData(): MutableLiveData<PromoCodesState> {
        return state
    }

    override fun onRefreshData() {
        val promoCodes = Pair(listOf(PromoAvailInfo()), listOf(PromoUsedInfo()))
        // The subscription goes into disposables so the view model can dispose it. doFinally
        // resets loadingVisibility to GONE after success, error or disposal.
        disposables += Single.just(promoCodes)
                .doFinally { loadingVisibility.set(View.GONE) }
            .doOnSubscribe { loadingVisibility.set(View.VISIBLE) }
            .subscribe({ codes ->
                state.value = PromoCodesState.LoadedCodes(codes)
            }, {
                Logger2.d(it)
            })
    }
}
