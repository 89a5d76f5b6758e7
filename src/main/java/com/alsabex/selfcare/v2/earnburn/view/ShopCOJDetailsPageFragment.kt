/*
 * Shows a product details page as a vertical list of widgets driven by EarnBurnViewModel. initView
 * sets up the list adapter, forwards view-model actions to the host context when it is an
 * ActionListener, and registers a back-stack listener. It also observes popupShown on the
 * activity's EntertainerViewModel and requests the page for the "code" argument. Results arrive in
 * handleEvent, which puts list headers into the toolbar title, draws the other widgets into the
 * view and gives the widget list to the adapter. onDestroyView removes the subscription and the
 * listener again.
 */
package com.alsabex.selfcare.v2.earnburn.view

import androidx.compose.ui.text.style.m_2
import androidx.fragment.app.FragmentManager
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics3.ActionListener
import app.adapter2.DelegateRecyclerAdapter
import app.base.viewmodel.BaseActionViewModel
import app.components.ListComponent
import com.alsabex.api.model.common.Action
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.earnburn.viewmodel.EarnBurnViewModel
import com.alsabex.selfcare.v2.earnburn.viewmodel.EarnBurnViewModel.PageRequest
import com.alsabex.selfcare.v2.earnburn.viewmodel.EarnBurnViewModel.PageResult.ProductDetailsResult
import com.alsabex.selfcare.v2.shop.viewmodel.EntertainerViewModel
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.viewModel

class ShopCOJDetailsPageFragment : MVVMBaseFragmentV2() {
    companion object Factory {
        const val DEFAULT_POSITION = 0
        /**
         * The bundle is used as the arguments unchanged; a null bundle or a missing "code" key
         * later makes the page request use an empty code.
         */
        fun newInstance(bundle: Bundle?): ShopCOJDetailsPageFragment {
            val fragment = ShopCOJDetailsPageFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    internal val viewModel: EarnBurnViewModel by viewModel()
    override fun getViewModel(): EarnBurnViewModel = viewModel
    private val layoutId = R.layout.fragment_quiltv2

    private lateinit var recyclerView: RecyclerView
    private lateinit var quiltAdapter: DelegateRecyclerAdapter
    override fun getFragmentTag(): String = "ShopCOJDetailsPageFragment"
    override fun getScreenTitle(): String = ""
    override fun getContentLayoutId(): Int = layoutId
    val viewModel2: BaseActionViewModel
        get() = viewModel
    private val disposables = CompositeDisposable()
    /**
     * Kept so onDestroyView can remove the same listener that initView added to
     * parentFragmentManager; without removal it would keep firing after this view is gone.
     */
    private var backStackListener: FragmentManager.OnBackStackChangedListener? = null

    override fun initView(view: View, savedInstanceState: Bundle?) {
        setRefreshEnabled(true)
        setToolbarVisible2(true)
        showInlineError = true
        setupToolbarNavigation()
        setBackNavigationIcon()
        recyclerView = view.findViewById(R.id.rv)
        quiltAdapter = m_2.quiltAdapter(viewModel)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = quiltAdapter
        // Each emitted action goes to the context with a null second argument; when the context is
        // not an ActionListener, the action is dropped.
        disposables.add(
            viewModel
                .actions
                .subscribe { action: Action? ->
                    (
                        context as? ActionListener
                        )?.onAction(action, null)
                },
        )
        val promoTitle = resources.getString(R.string.enb_generic_title)
        setToolbarTitle(promoTitle)
        val listener = BackStackChangeListener(this, 0)
        backStackListener = listener
        parentFragmentManager.addOnBackStackChangedListener(listener)
        // Resolved from the activity rather than this fragment, so popupShown belongs to the
        // activity's view model instance.
        val entertainerViewModel = requireActivity().viewModel<EntertainerViewModel>().value
        entertainerViewModel?.popupShown?.observe(
            this
        ) { valueEvent: Boolean ->
            if (valueEvent == true) {
                viewModel.submitAction(
                    PageRequest.ShopDetailsPage(
                        arguments?.getString("code")
                            ?: ""
                    ),
                    false
                )
            }
        }
    }

    override fun onDestroyView() {
        // clear() disposes the current subscriptions but leaves the container usable, so a
        // recreated view can add new ones in initView.
        disposables.clear()
        backStackListener?.let { parentFragmentManager.removeOnBackStackChangedListener(it) }
        backStackListener = null
        super.onDestroyView()
    }

    override fun <T> handleEvent(event: T) {
        when (event) {
            is ProductDetailsResult -> {
                val productDetailsResponse = event.response
                // A ListComponent only supplies the toolbar title from its header, or "" if it has
                // none, and is not drawn; if there are several, the last one sets the title. Every
                // other component draws itself into the root view.
                for (component in productDetailsResponse.pageWidgets) {
                    if (component is ListComponent) {
                        val header = component.header
                        setToolbarTitle(header?.title ?: "")
                    } else component.createView(requireView(), context as? ActionListener, null)
                }
                // The adapter receives widgetList, which is separate from the pageWidgets walked
                // above.
                quiltAdapter.setData(productDetailsResponse.widgetList)
                ClevertapUtils.trackPageResponse(productDetailsResponse)
            }
        }
    }
}
