/*
 * Fragment that shows a widget page as a list and relays its view model's actions to the host
 * activity. initView configures the toolbar and list, subscribes to actions and registers a back
 * stack listener built with this screen and the value 1; onDestroyView unregisters that listener.
 * handleEvent reacts only to the unknown quilt state, taking the title from a toolbar widget,
 * letting other page widgets build views on the root, and handing list widgets to the adapter.
 */
package com.alsabex.selfcare.v2.subscriptions.view

import androidx.compose.ui.text.style.m_2
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics3.ActionListener
import app.adapter2.DelegateRecyclerAdapter
import app.base.viewmodel.BaseActionViewModel
import app.components.ToolbarComponent
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.earnburn.view.BackStackChangedListener
import com.alsabex.selfcare.v2.subscriptions.viewmodel.SubscriptionsViewModel
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.viewModel

class SubscriptionsUnsubscribeScreen: MVVMBaseFragmentV2() {

    val viewModel by viewModel<SubscriptionsViewModel>()
    override fun getFragmentTag() = "InsuranceUnsubscribeScreen"
    override fun getScreenTitle() = fragmentTag
    override fun getContentLayoutId() = layoutId
    override fun getViewModel(): BaseActionViewModel = viewModel
    private lateinit var navigator: ActionListener

    private val disposables = CompositeDisposable()
    private var backStackListener: BackStackChangedListener? = null
    private lateinit var recyclerView: RecyclerView
    private lateinit var quiltAdapter: DelegateRecyclerAdapter

    private val layoutId = R.layout.fragment_quiltv2

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Casting with as fails with ClassCastException if the hosting context is not an
        // ActionListener.
        navigator = (context as ActionListener)
    }

    object UnsubscribeScreenFactory {

        /**
         * Arguments are attached unchanged; initView and handleEvent read none of them.
         */
        fun newInstance(bundle: Bundle?) = SubscriptionsUnsubscribeScreen()
            .apply {
                arguments = bundle

            }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {

        setRefreshEnabled(true)
        setToolbarVisible2(true)
        showInlineError = true
        setupToolbarNavigation()
        setBackNavigationIcon()

        // No title is read from arguments here, so the toolbar title comes only from a toolbar
        // widget in the response.
        recyclerView = view.findViewById(R.id.rv)
        // 50dp of bottom padding, converted to pixels
        val dpInHeight = 50
        // Converts dp to px with rounding: at density 3.0, 50 * 3.0 + 0.5 = 150.5, truncated to
        // 150px.
        val paddingBottom = (dpInHeight *
                resources.displayMetrics.density + 0.5f).toInt()
        recyclerView.setPadding(0, 0, 0, paddingBottom)
        quiltAdapter = m_2.quiltAdapter(viewModel)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = quiltAdapter

        // Each view model action reaches the host tagged with this fragment's tag; when context is
        // null the safe cast skips it.
        disposables.add(viewModel.actions.subscribe { action ->
            (context as? ActionListener)?.onAction(action, bundleOf("tag" to fragmentTag))
        })

        backStackListener = BackStackChangedListener(this, 1).also { parentFragmentManager.addOnBackStackChangedListener(it) }
    }

    override fun onDestroyView() {
        // Removing the listener before the view goes keeps a later initView from adding a second
        // one.
        backStackListener?.let { parentFragmentManager.removeOnBackStackChangedListener(it) }
        backStackListener = null
        super.onDestroyView()
    }

    override fun <T> handleEvent(data: T) {
        when (data) {
            is SubscriptionsViewModel.QuiltResponseState.UnknownState -> {
                val quiltResponse = data.quiltResponse
                // A toolbar widget without a header sets an empty title; all other page widgets
                // are created against the root view, and requireView throws if the view is gone.
                quiltResponse.pageWidgets.forEach { component ->
                    if (component is ToolbarComponent) {
                        val title = component.header?.title ?: ""
                        setToolbarTitle(title)
                    } else {
                        component.createView(
                            requireView(),
                            context as? ActionListener,
                            bundleOf("tag" to fragmentTag)
                        )
                    }
                }
                quiltAdapter.setData(quiltResponse.widgetList)
                ClevertapUtils.trackQuiltResponse(quiltResponse)

            }
        }
    }


}
