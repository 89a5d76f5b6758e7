/*
 * Shows the offers shop as a refreshable list without a toolbar, loaded by sending OffersShop to
 * the shared view model. It also registers a subscription handler with the activity, so an action
 * carrying a subscription code opens the code screen through submitPromoCode. While the fragment
 * is started, view-model actions are forwarded to the host activity.
 */
package com.alsabex.selfcare.v2.shop.quiltshopV2.view

import android.os.Bundle
import android.view.View
import actions2.ActionHandler
import androidx.compose.ui.text.style.m_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics3.SubscriptionActionListener
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.shop.quiltshopV2.viewmodel.ShopViewModelV2
import io.reactivex.disposables.CompositeDisposable

class QShopOffersFragmentV2 : QBaseShopFragment() {

    override fun getScreenTitle(): String = "QShopOffersFragment"
    override fun getFragmentTag(): String = "QShopOffersFragment"
    lateinit var rvList : RecyclerView
    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        setRefreshEnabled(true)

        setToolbarVisible2(false)

        showErrorAsDialog = true
        rvList = rootView.findViewById<RecyclerView>(R.id.rv)

        quiltAdapter = m_2.quiltAdapter(getViewModel())

        (rvList).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = quiltAdapter
        }

        // opens the code screen for the code of the action's subscription
        (requireActivity() as ActionHandler).render(SubscriptionActionListener { action, _ ->
            action.data?.subscription?.let {
                // Actions with no data or subscription are ignored, and submitPromoCode ignores an
                // empty code.
                submitPromoCode(it.code)
            }
        }, null)
        //fetch data
        getViewModel().submitAction(ShopViewModelV2.ShopEvent.OffersShop,false)
    }


    private val disposables = CompositeDisposable()

    override fun onStart() {
        super.onStart()
        disposables.add(getViewModel().actions.subscribe {
            listener?.onAction(it, null)
        })
    }

    override fun onStop() {
        super.onStop()
        // clear() ends the subscription but leaves the container usable, which the next onStart
        // relies on.
        disposables.clear()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
