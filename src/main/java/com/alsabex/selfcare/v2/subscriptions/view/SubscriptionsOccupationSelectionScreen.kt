/*
 * Shows a server-driven widget page in a RecyclerView, backed by a SubscriptionsViewModel that
 * Koin injects. initView sets up the toolbar, pads the list, attaches the adapter and forwards
 * view-model actions to the host context. handleEvent then fills the toolbar, the page widgets and
 * the list when a SuccessState arrives. The actions subscription and the back-stack listener are
 * created in initView and torn down in onDestroyView, so both last only as long as the view.
 */
package com.alsabex.selfcare.v2.subscriptions.view

import android.content.Context
import android.os.Bundle
import android.view.View
import android.net.Uri
import androidx.compose.ui.text.style.m_2
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter2.DelegateRecyclerAdapter
import app.base.viewmodel.BaseActionViewModel
import app.components.ListComponent
import analytics3.ActionListener
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.subscriptions.viewmodel.SubscriptionsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import io.reactivex.disposables.CompositeDisposable

class SubscriptionsOccupationSelectionScreen : MVVMBaseFragmentV2() {
    private var host: ActionListener? = null
    private lateinit var recyclerView: RecyclerView
    private lateinit var quiltAdapter: DelegateRecyclerAdapter
    /**
     * Resolved lazily from the Koin module on first access.
     */
    private val subscriptionsViewModel: SubscriptionsViewModel by viewModel()
    private val layoutId = R.layout.fragment_quiltv2
    /**
     * Holds the view-model action subscription and is cleared in onDestroyView, so it can be
     * reused when the view is recreated.
     */
    private val disposables = CompositeDisposable()
    /**
     * Kept so that onDestroyView removes the same instance that initView registered.
     */
    private var backStackListener: OccupationSelectionBackListener? = null

    override fun getContentLayoutId(): Int = layoutId

    override fun getScreenTitle(): String {
        return "InsuranceOccupationSelectionScreen"
    }

    override fun getFragmentTag(): String {
        return "InsuranceOccupationSelectionScreen"
    }

    override fun initView(view: View, bundle: Bundle?) {
        setRefreshEnabled(true)
        setToolbarVisible2(true)
        showInlineError = true
        setupToolbarNavigation()
        setBackNavigationIcon()
        // The argument title is shown first; a ListComponent header in a later SuccessState
        // replaces it.
        arguments?.let {
            val title = it.getString("title")
            title?.let {
                // the title argument arrives path-encoded
                setToolbarTitle(Uri.decode(it) ?: "")
            }
        }
        recyclerView = view.findViewById(R.id.rv)
        // Converts 50 dp to pixels and adds 0.5 to round: at density 2.75, 137.5 + 0.5 gives 138
        // px of bottom padding.
        val size = (50 * resources.displayMetrics.density + 0.5f)
        recyclerView.setPadding(0, 0, 0, size.toInt())
        // handleEvent calls setData on this lateinit adapter, so the adapter must be assigned
        // before any event is handled.
        quiltAdapter = m_2.quiltAdapter(subscriptionsViewModel)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = quiltAdapter
        // Each action from the view model goes to the host context with a bundle tagged with this
        // fragment's tag; if the context is not an ActionListener, the action is dropped.
        disposables.add(subscriptionsViewModel.actions.subscribe {
            val actionBundle = bundleOf(
                "tag" to fragmentTag
            )
            (context as? ActionListener)?.onAction(
                it,
                actionBundle
            )
        })
        // Added on every view creation; onDestroyView removes it so that recreated views do not
        // stack duplicate listeners.
        backStackListener = OccupationSelectionBackListener(this).also { parentFragmentManager.addOnBackStackChangedListener(it) }
    }

    override fun onDestroyView() {
        // clear(), unlike dispose(), leaves the composite usable for the next initView.
        disposables.clear()
        backStackListener?.let { parentFragmentManager.removeOnBackStackChangedListener(it) }
        backStackListener = null
        super.onDestroyView()
    }

    override fun getViewModel(): BaseActionViewModel = subscriptionsViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Hard cast: attaching to a context that is not an ActionListener throws
        // ClassCastException.
        host = context as ActionListener
    }

    /**
     * Only SuccessState is handled; any other event is ignored.
     */
    override fun <T> handleEvent(viewEvent: T) {
        when (viewEvent) {
            is SubscriptionsViewModel.QuiltResponseState.SuccessState -> {
                val quiltResponse = viewEvent.quiltResponse
                quiltResponse.pageWidgets.forEach {
                    // A ListComponent only supplies the toolbar title, which is empty when it has
                    // no header; other widgets build their own views into the fragment's root
                    // view.
                    if (it is ListComponent) {
                        setToolbarTitle(it.header?.title ?: "")
                    } else {
                        val widgetBundle = bundleOf(
                            "tag" to fragmentTag
                        )
                        it.createView(
                            requireView(),
                            context as? ActionListener,
                            widgetBundle
                        )
                    }
                }
                // The widget list goes to the adapter after the page widgets are built, and the
                // whole response is then passed to analytics tracking.
                quiltAdapter.setData(quiltResponse.widgetList)
                ClevertapUtils.trackQuiltResponse(quiltResponse)
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * A null bundle leaves arguments null, so initView sets no title from them.
         */
        fun newInstance(bundle: Bundle? = null): SubscriptionsOccupationSelectionScreen {
            val subscriptionsOccupationSelectionScreen =
                SubscriptionsOccupationSelectionScreen()
            subscriptionsOccupationSelectionScreen.arguments = bundle
            return subscriptionsOccupationSelectionScreen
        }
    }
}
