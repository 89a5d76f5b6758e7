/*
 * Shows all promotions in a titled screen with a back arrow, filled by the shared shop view model.
 * initView builds the list and links the activity's subscription handler to submitPromoCode. It
 * then registers a back stack watcher and asks the view model for AllPromotions. View-model
 * actions reach the activity listener only between onStart and onStop.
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
import com.alsabex.selfcare.v2.main.BackStackWatcher
import com.alsabex.selfcare.v2.shop.quiltshopV2.viewmodel.ShopViewModelV2
import io.reactivex.disposables.CompositeDisposable

class QAllPromotionsFragmentV2 : QBaseShopFragment() {

    override fun getScreenTitle(): String = "QAllPromotionsFragment"
    override fun getFragmentTag(): String = "QAllPromotionsFragment"
    lateinit var rvList : RecyclerView
    private var backStackListener: BackStackWatcher? = null
    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        // Pull-to-refresh is off here, while the other shop fragments in this package enable it;
        // errors show both inline and as a dialog.
        setRefreshEnabled(false)

        setToolbarVisible2(true)
        showInlineError = true
        setupToolbarNavigation()
        setBackNavigationIcon()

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
                // Nothing happens when the action has no data or subscription, and submitPromoCode
                // drops an empty code.
                submitPromoCode(it.code)
            }
        }, null)


        toolbarTitle = resources.getString(R.string.ncl_discover_offers_for_you)


        // The instance is kept so onDestroyView can remove this same watcher; without that, each
        // recreated view would add another listener to the parent manager.
        backStackListener = BackStackWatcher(1, this).also { parentFragmentManager.addOnBackStackChangedListener(it) }

        //fetch data
        getViewModel().submitAction(ShopViewModelV2.ShopEvent.AllPromotions,false)
    }

    override fun onDestroyView() {
        backStackListener?.let { parentFragmentManager.removeOnBackStackChangedListener(it) }
        backStackListener = null
        super.onDestroyView()
    }


    /**
     * onStop clears this rather than disposing it, so the same container accepts a new
     * subscription at the next onStart.
     */
    private val disposables = CompositeDisposable()

    override fun onStart() {
        super.onStart()
        disposables.add(getViewModel().actions.subscribe {
            listener?.onAction(it, null)
        })
    }

    override fun onStop() {
        super.onStop()
        disposables.clear()
    }

}
