/*
 * Base for the shop screens: it supplies the shared layout and a Koin-provided ShopViewModelV2. It
 * takes the host activity as action listener and navigator, and puts each Loaded page state into
 * quiltAdapter. The loaded response is kept so later resumes report a shop view to CleverTap.
 */
package com.alsabex.selfcare.v2.shop.quiltshopV2.view

import android.content.Context
import app.adapter2.DelegateRecyclerAdapter
import app.shopback.SanitizedQuiltResponse
import analytics3.ActionListener
import androidx.core.os.bundleOf
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.shop.quiltshopV2.viewmodel.ShopViewModelV2
import navigation.FragmentNavigator
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class QBaseShopFragment : MVVMBaseFragmentV2() {

    private val layoutRes: Int = R.layout.fragment_quiltv2
    private val shopViewModel: ShopViewModelV2 by viewModel()

    var listener: ActionListener? = null
    private var host: FragmentNavigator?=null
    private var clevertapUser: SanitizedQuiltResponse? = null

    /**
     * Subclasses assign this in initView; reading it before assignment throws, so it must be set
     * before a Loaded state arrives.
     */
    lateinit var quiltAdapter: DelegateRecyclerAdapter

    override fun getContentLayoutId(): Int = layoutRes

    override fun getViewModel(): ShopViewModelV2 = shopViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe casts give null when the activity lacks an interface, and forwarded actions or
        // navigation are then skipped.
        listener = context as? ActionListener
        host = context as? FragmentNavigator
    }

    override fun onResume() {
        super.onResume()
        clevertapUser?.let {
            ClevertapUtils.trackShopView(it)
        }
    }

    override fun <T> handleEvent(it: T) {
        when (it) {
            is ShopViewModelV2.ShopPageState.Loading -> {
            }
            is ShopViewModelV2.ShopPageState.Failed -> {
            }
            is ShopViewModelV2.ShopPageState.Loaded -> {
                // Loading and Failed change nothing; only Loaded replaces the adapter items and
                // the response used for tracking.
                quiltAdapter.setData(it.response.widgetList)
                clevertapUser = it.response
            }
        }
    }

    protected fun submitPromoCode(code : String) {
        // An empty code opens nothing; otherwise the code goes to the new screen under the key
        // x-code.
        if(code.isNotEmpty()) {
            val bundle = bundleOf("x-code" to code)
            host?.createFragment(1015, bundle, false)
        }
    }

}
