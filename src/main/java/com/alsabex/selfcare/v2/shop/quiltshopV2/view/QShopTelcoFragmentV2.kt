/*
 * Shows the shop list requested with the RoamShop event, without a toolbar. It registers a popup
 * listener with the activity that calls openPayAsYouGoPopup. Every view-model action forwarded to
 * the activity listener carries a bundle flag marking it as coming from this telco screen.
 */
package com.alsabex.selfcare.v2.shop.quiltshopV2.view

import android.os.Bundle
import android.view.View
import actions2.ActionHandler
import androidx.compose.ui.text.style.m_2
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.dialog.PayGPopupDialog
import com.alsabex.selfcare.v2.shop.quiltshopV2.viewmodel.ShopViewModelV2
import popup.PopupEventListener
import io.reactivex.disposables.CompositeDisposable

class QShopTelcoFragmentV2 : QBaseShopFragment() {

    override fun getScreenTitle(): String = "QShopTelcoFragment"
    override fun getFragmentTag(): String = "QShopTelcoFragment"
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

        (requireActivity() as ActionHandler).render(PopupEventListener(requireActivity() as ActionHandler, ::openPayAsYouGoPopup), this)
        //fetch data
        getViewModel().submitAction(ShopViewModelV2.ShopEvent.RoamShop,false)
    }

    private fun openPayAsYouGoPopup() {
        // Each call shows a fresh dialog on the parent fragment manager under the tag
        // PayGPopupDialog.
        val dialog = PayGPopupDialog()
        dialog.show(parentFragmentManager, "PayGPopupDialog")
    }


    private val disposables = CompositeDisposable()

    override fun onStart() {
        super.onStart()
        disposables.add(getViewModel().actions.subscribe {
            listener?.let { anyListener->
                val bundle = bundleOf("x-shop-telco" to true)
                anyListener.onAction(it,bundle)
            }

        })
    }

    override fun onStop() {
        super.onStop()
        // Clearing here pairs with the add in onStart, so a restart does not leave two live
        // subscriptions.
        disposables.clear()
    }

}
