/*
 * Shows a port-in status screen built from widgets delivered by PortInViewModel. initView
 * subscribes to the view model's actions and forwards them to the host activity, sets up the
 * RecyclerView adapter, and registers a back stack listener that reloads the data. onDestroyView
 * unregisters that listener. Loaded results reaching handleEvent set the toolbar title, create
 * standalone widget views and feed the widget list to the adapter.
 */
package com.alsabex.selfcare.v2.portin.view

import analytics3.ActionListener as ActionHandler
import app.adapter2.DelegateRecyclerAdapter
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.compose.ui.text.style.m_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.FragmentManager
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.portin.viewmodel.PortInViewModel
import app.components.ListComponent
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.base.viewmodel.BaseActionViewModel

class PortInStatusFragment : MVVMBaseFragmentV2() {

    /**
     * Set in onAttach, which runs before initView. It is null when the host does not implement
     * ActionHandler, and actions are then dropped.
     */
    private var listener: ActionHandler? = null
    private lateinit var quiltAdapter: DelegateRecyclerAdapter

    val viewModel by viewModel<PortInViewModel>()

    override fun getContentLayoutId(): Int = R.layout.fragment_quiltv2

    override fun getFragmentTag(): String = "PortInStatusFragment"

    override fun getViewModel(): BaseActionViewModel = viewModel

    override fun getScreenTitle(): String = "PortInStatusFragment"

    /**
     * Holds the actions subscription made in initView.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * Fires on any change to the parent back stack, pushes as well as pops, and each change calls
     * load again.
     */
    private val backStackListener = FragmentManager.OnBackStackChangedListener { viewModel.load() }

    object PortInStatusFragmentFactory {
        @JvmStatic
        fun newInstance(args: Bundle?) = PortInStatusFragment().apply {
            arguments = args
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        disposables.add(
            viewModel
                .actions
                .subscribe {
                    listener?.onAction(it, null)
                }
        )

        quiltAdapter = m_2.quiltAdapter(viewModel)

        view.findViewById<RecyclerView>(R.id.rv).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = quiltAdapter
        }

        setupToolbarNavigation()
        setBackNavigationIcon()
        setRefreshEnabled(true)

        // Reload data when the user moves back to this fragment
        parentFragmentManager
            .addOnBackStackChangedListener(backStackListener)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        listener = if (context is ActionHandler) context
        else null
    }

    override fun onDestroyView() {
        // Pairs with the registration in initView, so back stack changes stop triggering reloads
        // once the view is destroyed.
        parentFragmentManager.removeOnBackStackChangedListener(backStackListener)
        super.onDestroyView()
    }

    /**
     * Additional Loading UI may be added,
     * For now, just display the results
     */
    override fun <T> handleEvent(event: T) {
        // Loading and Failed are ignored, so only Loaded changes the screen.
        when (event) {
            is PortInViewModel.PortInResult.Loading -> {}

            is PortInViewModel.PortInResult.Failed -> {}

            // display components
            is PortInViewModel.PortInResult.Loaded -> {
                val response = event.response
                // A ListComponent only supplies the toolbar title and falls back to the
                // portin_status_header string when it has no header title. Other page widgets
                // create their own views in the fragment root.
                response.pageWidgets.forEach {
                    if (it is ListComponent) {
                        setToolbarTitle(it.header?.title ?: resources.getString(R.string.portin_status_header))
                    } else {
                        it.createView(requireView(), listener, null)
                    }
                }

                // widgetList is separate from pageWidgets and fills the RecyclerView.
                quiltAdapter.setData(response.widgetList)

                ClevertapUtils.trackQuiltResponse(response)
            }
        }
    }

}
