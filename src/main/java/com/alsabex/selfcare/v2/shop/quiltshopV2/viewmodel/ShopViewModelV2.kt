/*
 * Turns shop events into loads of a fixed API path through the delegated quilt data source, and
 * publishes page states through the base view model's success and error channels. Each load first
 * emits Loading, then either Loaded with the response or Failed. Members of QuiltDelegate,
 * including getApiDataSimple, are forwarded to the injected delegate.
 */
package com.alsabex.selfcare.v2.shop.quiltshopV2.viewmodel

import app.base.viewmodel.BaseActionViewModel
import app.config.AppConfig
import app.shopback.SanitizedQuiltResponse
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import io.reactivex.Observable

class ShopViewModelV2(
        private val delegate: QuiltDelegate,
        appConfig: AppConfig
) : BaseActionViewModel(), QuiltDelegate by delegate {

    abstract class ShopEvent {
        object OffersShop : ShopEvent()
        object InsuranceShop : ShopEvent()
        object RoamShop : ShopEvent()
        object WfhSpecialShop : ShopEvent()
        object AllPromotions : ShopEvent()
    }

    sealed class ShopPageState {
        object Loading : ShopPageState()
        object Failed : ShopPageState()
        class Loaded(
                val response: SanitizedQuiltResponse
        ) : ShopPageState()
    }

    /**
     * Forces a refresh, and adds the subscription to disposables so it is released together with
     * the view model.
     */
    fun loadShopPage(apiPath: String) {
        val source = getApiDataSimple(apiPath, refresh = true)
                .flatMap {
                    if (it is QuiltDelegate.State2.Ok) {
                        Observable.just<ShopPageState>(ShopPageState.Loaded(it.response))
                    } else {
                        // A non-Ok delegate state is turned into an error so that it takes the
                        // same Failed path as a real failure.
                        Observable.error<ShopPageState>(Throwable())
                    }
                }
                .startWith(ShopPageState.Loading)
                .onErrorReturn {
                    postError(it)
                    ShopPageState.Failed
                }.subscribe { pageState ->
                    postSuccess(pageState)
                }
        disposables.add(source)
    }

    override fun handleEvent(e: Any) {
        // Each event maps to one path string, and an argument that is not a ShopEvent fails this
        // cast with ClassCastException.
        when (e as ShopEvent) {
            is ShopEvent.OffersShop -> {
                loadShopPage("shop-offers")
            }
            is ShopEvent.InsuranceShop -> {
                loadShopPage("shop-insurance")
            }
            is ShopEvent.RoamShop -> {
                loadShopPage("shop-roam")
            }
            is ShopEvent.WfhSpecialShop -> {
                loadShopPage("shop-wfh-special")
            }
            is ShopEvent.AllPromotions -> {
                loadShopPage("all-promotions")
            }
        }
    }
}
