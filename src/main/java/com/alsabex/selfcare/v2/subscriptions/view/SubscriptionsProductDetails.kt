/*
 * Fragment that renders a widget page in a list and forwards its view model's actions to the
 * hosting activity. initView sets up the toolbar, list and action subscription and registers a
 * back stack listener, and onDestroyView undoes those registrations. Page data arrives through
 * handleEvent as a refresh state: toolbar widgets set the title, other page widgets build their
 * own views, and list widgets go to the adapter.
 */
package com.alsabex.selfcare.v2.subscriptions.view

import android.net.Uri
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
import com.alsabex.selfcare.v2.subscriptions.viewmodel.SubscriptionsViewModel
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.viewModel

class SubscriptionsProductDetails : MVVMBaseFragmentV2() {

    val viewModel by viewModel<SubscriptionsViewModel>()
    override fun getFragmentTag() = "InsuranceProductDetailsScreenV3"
    override fun getScreenTitle() = fragmentTag
    override fun getContentLayoutId() = layoutId
    override fun getViewModel(): BaseActionViewModel = viewModel
    private lateinit var navigator: ActionListener

    private val disposables = CompositeDisposable()
    private var backStackListener: BackStackListener? = null
    private lateinit var recyclerView:RecyclerView
    private lateinit var quiltAdapter:DelegateRecyclerAdapter

    private val layoutId = R.layout.fragment_quiltv2

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement ActionListener; the hard cast throws when it does not.
        navigator = (context as ActionListener)
    }

    object ProductDetailsFactory {

        /**
         * The bundle is set as-is, so a null bundle leaves the fragment without arguments and
         * skips the title lookup in initView.
         */
        fun newInstance(bundle: Bundle?) = SubscriptionsProductDetails()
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

        arguments?.let { args ->
            args.getString("title")?.let {
                // The title argument is URI-decoded before use; a toolbar widget in a later
                // response may replace it in handleEvent.
                val mActionTitle = Uri.decode(it) ?: ""
                setToolbarTitle(mActionTitle)
            }
        }

        recyclerView = view.findViewById(R.id.rv)
        // 50dp of bottom padding, converted to pixels
        val dpInHeight = 50
        // Rounds dp to pixels: at density 2.75, 50 * 2.75 + 0.5 = 138.0, giving 138px.
        val paddingBottom = (dpInHeight *
                resources.displayMetrics.density + 0.5f).toInt()
        recyclerView.setPadding(0, 0, 0, paddingBottom)
        quiltAdapter = m_2.quiltAdapter(viewModel)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = quiltAdapter

        // Forwards each view model action to the host with this fragment's tag; the safe cast
        // drops actions while detached.
        disposables.add(viewModel.actions.subscribe { action ->
            (context as? ActionListener)?.onAction(action, bundleOf("tag" to fragmentTag))
        })

        // Registered per view and removed in onDestroyView, so recreating the view does not stack
        // duplicate listeners.
        backStackListener = BackStackListener(this).also { parentFragmentManager.addOnBackStackChangedListener(it) }
    }

    override fun onDestroyView() {
        // Clearing ends the action subscription so actions are no longer forwarded once the view
        // is gone.
        disposables.clear()
        backStackListener?.let { parentFragmentManager.removeOnBackStackChangedListener(it) }
        backStackListener = null
        super.onDestroyView()
    }

    override fun <T> handleEvent(data: T) {
        when (data) {
            is SubscriptionsViewModel.QuiltResponseState.RefreshState -> {
                val quiltResponse = data.quiltResponse
                // Toolbar widgets only set the title, with a missing header giving an empty title;
                // every other page widget builds its view on the root, which requireView needs to
                // exist.
                quiltResponse.pageWidgets.forEach { component ->
                    if (component is ToolbarComponent) {
                        val title = component.header?.title ?: ""
                        setToolbarTitle(title)
                    } else {
                        component.createView(requireView(), context as? ActionListener, bundleOf("tag" to fragmentTag))
                    }
                }
                quiltAdapter.setData(quiltResponse.widgetList)
                ClevertapUtils.trackQuiltResponse(quiltResponse)
            }
        }
    }
}
