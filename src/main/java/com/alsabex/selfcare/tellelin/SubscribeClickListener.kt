/*
 * Sends a subscribe or unsubscribe request for the product shown in the TelleLin sheet when its
 * button is clicked. The click is tracked and loading is flagged. The request runs on the io
 * scheduler and is observed on the main thread, where the response's popup fields are posted to
 * popup and failures go to error. The subscription is kept in the view model's disposables, so
 * clearing the view model disposes it.
 */
package com.alsabex.selfcare.tellelin

import android.view.View
import androidx.compose.ui.graphics.u2_2
import cache.CacheStore
import com.alsabex.api.model.account.PopupModel
import com.alsabex.api.model.account.SubscribeAction
import com.alsabex.commonui.views.LoadingTextView
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.network.addon.data.PurchaseAddonApiRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import tellelin.TelleLinResponse
import instrumentation2.ClickStreamTracker

class SubscribeClickListener(private val owner: TelleLinBinder,
                             private val item: TelleLinResponse.Product,
                             private val subscribed: Boolean,
                             private val button: LoadingTextView) : View.OnClickListener {
    override fun onClick(view: View) {
        // A null product id becomes an empty offerId here instead of failing.
        buyTelleLinProduct(owner, button, item.id.orEmpty(), subscribedState = subscribed)
    }

    private fun buyTelleLinProduct(dialog: TelleLinBinder, loadingView: LoadingTextView, offerId: String, subscribedState: Boolean) {
        val viewModel = dialog.viewModel
        // CLICK STREAM
        ClickStreamTracker.trackPage(
                R.string.dream_plan_6,
                UserAction.click,
                ViewIdentifierType.telleLin
        )
        viewModel.loading.postValue(true)
        // The current state picks the opposite action: a subscribed product sends unsubscribe,
        // otherwise subscribe; the third field is the cached BSS circles id as a string.
        val request = PurchaseAddonApiRequest(
                offerId,
                if (subscribedState) SubscribeAction.unsubscribe.toString() else SubscribeAction.subscribe.toString(),
                CacheStore.getBssCirclesId().toString()
        )
        val purchase = viewModel.repository.buyTelleLin(request).subscribeOn(Schedulers.io())
        val disposable = u2_2.retryUnlessForbidden(0L, purchase.observeOn(AndroidSchedulers.mainThread()))
                .subscribe({ response ->
                    viewModel.loadingVisibility.postValue(View.GONE)
                    val popup = response.result?.popup
                    // Each popup field is read null-safely, so a response without result or popup
                    // still posts a PopupModel with null fields.
                    viewModel.popup.postValue(
                            PopupModel(
                                    popup?.title,
                                    popup?.message,
                                    popup?.button?.title,
                                    null
                            )
                    )
                }, { error ->
                    viewModel.error.postValue(error)
                })
        viewModel.disposables.add(disposable)
        // Making the sheet non-cancelable keeps back press or an outside touch from closing it
        // while the request runs.
        dialog.setCancelable(false)
        loadingView.setLoading(loadingView.context, true)
    }
}
