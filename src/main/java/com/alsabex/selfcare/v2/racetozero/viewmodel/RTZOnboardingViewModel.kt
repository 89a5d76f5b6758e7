/*
 * Turns UI events into asynchronous loads and reports each outcome as a Result2. The loads cover
 * an onboarding carousel, a dashboard, product details, partners, wallet creation and cashback
 * history. handleEvent picks a branch by event type, subscribes to a repository call, moves the
 * result onto the Android main thread and passes it to postSuccess or postError from the base
 * class. Every subscription is added to the inherited disposables container. Onboarding data is
 * reshaped into tutorial slides by itemTransformer before it is posted.
 */
package com.alsabex.selfcare.v2.racetozero.viewmodel

import android.content.Context
import androidx.compose.ui.graphics.u2_2
import app.base.viewmodel.BaseActionViewModel
import app.sphere.client.ServiceHolder
import com.alsabex.selfcare.noncircles.ui.velrivel.api.VelriVelApi
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.RTZOnboardingComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.CarouselWidget
import com.alsabex.selfcare.v2.quiltV2.repo.QuiltSettingsApi
import com.alsabex.selfcare.v2.racetozero.data.RTZTutorialSlide
import app.prefs.UserPreferences
import app.shop.model.AllPartnersResponse
import app.shop.model.CashbackHistoryPageResponse
import app.shop.model.CreateWalletResponse
import app.shop.model.ProductDetailsResponse
import app.shop.model.UserShopBackDashboardResponse
import app.wallet.WalletRequest

/**
 * walletRepo serves only wallet creation, and userPreferences supplies the service instance number
 * for the wallet and cashback history requests.
 */
class RTZOnboardingViewModel(
    private val api: VelriVelApi,
    private val quiltRepo: QuiltSettingsApi,
    private val walletRepo: ServiceHolder,
    private val userPreferences: UserPreferences
) :
    BaseActionViewModel() {

    /**
     * An event that matches none of the branches falls through the when without any result being
     * posted.
     */
    override fun handleEvent(action: Any) {
        when (action) {
            is Event2.LoadOnboardingItems -> {
                disposables.add(
                    quiltRepo.fetchRtzOnboardingPage().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe({
                            // Only the first CarouselWidget on the page is used. A null anywhere
                            // along the chain (no page, no widgets, no carousel or no components)
                            // leaves items as an empty list, so OnboardingItemsLoaded is still
                            // posted rather than an error.
                            val widget = it?.widgets?.filterIsInstance<CarouselWidget>()
                                ?.firstOrNull()

                            // Components of other types inside the carousel are dropped before
                            // mapping, so the slides follow the carousel's order of onboarding
                            // components.
                            val items = widget?.components
                                ?.filterIsInstance<RTZOnboardingComponent>()
                                ?.map { component -> itemTransformer(component) } ?: emptyList()

                            postSuccess(Result2.OnboardingItemsLoaded(items))
                        }, {
                            postError(it)
                        })
                )
            }

            is Event2.LoadDashboard -> {
                // The dashboard, product and partner branches share one pattern: the response is
                // posted unchanged inside its Result2 wrapper.
                disposables.add(
                    quiltRepo.fetchRtzDashboard()
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe({
                            postSuccess(Result2.DashboardLoaded(it))
                        }, {
                            postError(it)
                        })
                )
            }

            is Event2.LoadProductDetails -> {
                disposables.add(
                    quiltRepo.fetchRtzProductDetails(action.productId)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe({
                            postSuccess(Result2.ProductDetailsLoaded(it))
                        }, {
                            postError(it)
                        })
                )
            }

            is Event2.LoadAllPartners -> {
                disposables.add(
                    quiltRepo.fetchRtzAllPartners()
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe({
                            postSuccess(Result2.PartnersLoaded(it))
                        }, {
                            postError(it)
                        })
                )
            }


            is Event2.CreateWallet -> {
                // The number is read from preferences at the moment the event is handled.
                val request = WalletRequest(serviceInstanceNumber = userPreferences.serviceInstanceNumber)

                // Unlike the other branches, this call is explicitly subscribed on the IO
                // scheduler before switching to the main thread, and the whole chain is passed
                // through u2_2.retryUnlessForbidden with 2L.
                disposables.add(
                    u2_2.retryUnlessForbidden(
                        2L,
                        walletRepo.walletApi.createWallet(walletRequest = request)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    )
                        .subscribe(
                            {
                                postSuccess(Result2.WalletCreated(it))
                            },
                            {
                                // Wallet errors are delivered through postSuccess as a
                                // Result2.Failure, so observers receive them on the success
                                // channel rather than through postError.
                                postSuccess(Result2.Failure(it))
                            }
                        )
                )
            }


            is Event2.LoadCashbackHistory -> {
                val number = userPreferences.serviceInstanceNumber
                // The stored number is passed as cashbackHistoryRequest. Named arguments keep year
                // and month in the right places, since the event declares month before year.
                disposables.add(
                    quiltRepo.fetchRtzHistory(cashbackHistoryRequest = number, year = action.year, monthValue = action.month)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe({
                            postSuccess(Result2.CashbackHistoryLoaded(it))
                        }, {
                            postError(it)
                        })
                )
            }

        }
    }

    /**
     * Maps one onboarding component to a slide. data is asserted with !!, so a component without
     * data throws here. Missing strings become empty, and parentIsPageWidget is always false.
     * Button entries keep their keys and translate the action string: an action "skip" with title
     * "Later" becomes Skip("Later"), while an unknown action such as "close" becomes Unsupported
     * and drops its title. A null button map yields an empty map.
     */
    private val itemTransformer: (RTZOnboardingComponent) -> RTZTutorialSlide = {
        val data = it.data!!
        RTZTutorialSlide(
            pageId = data.pageId.orEmpty(),
            image = data.image.orEmpty(),
            lottieUrl = data.lottieUrl.orEmpty(),
            parentIsPageWidget = false,
            buttonTitle = data.buttonTitle.orEmpty(),
            buttons = data.buttons?.mapValues { (_, action) ->
                when (action.action) {
                    "next" -> RTZTutorialSlide.Action.Next(action.title)
                    "done" -> RTZTutorialSlide.Action.Done(action.title)
                    "skip" -> RTZTutorialSlide.Action.Skip(action.title)
                    else -> RTZTutorialSlide.Action.Unsupported
                }
            }.orEmpty()

        )
    }


    /**
     * Each subclass selects one branch of handleEvent. LoadCashbackHistory and LoadProductDetails
     * carry the values their requests need.
     */
    sealed class Event2 {
        class CreateWallet : Event2()
        class LoadAllPartners : Event2()
        class LoadCashbackHistory(val month: Int, val year: Int) : Event2()
        class LoadDashboard() : Event2()
        class LoadOnboardingItems(val context: Context) : Event2()
        class LoadProductDetails(val productId: String) : Event2()
    }


    /**
     * Failure is produced only by the wallet branch; every other subclass wraps a successful
     * payload.
     */
    sealed class Result2 {
        class WalletCreated(createWalletResponse: CreateWalletResponse) : Result2()
        class Failure(val error: Throwable) : Result2()
        class CashbackHistoryLoaded(val cashbackHistoryPageResponse: CashbackHistoryPageResponse) : Result2()
        class DashboardLoaded(val rtzDashboard: UserShopBackDashboardResponse) : Result2()
        class OnboardingItemsLoaded(val items: List<RTZTutorialSlide>) : Result2()
        class PartnersLoaded(val allPartnersResponse: AllPartnersResponse) : Result2()
        class ProductDetailsLoaded(val rtzProductDetails: ProductDetailsResponse) : Result2()
    }
}
