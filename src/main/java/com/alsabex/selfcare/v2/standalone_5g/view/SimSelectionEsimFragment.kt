/*
 * Shows the eSIM selection step of a standalone 5G flow as a list of widgets described by a loaded
 * response. initView sets up the list and forwards each action emitted by the view model to the
 * hosting context as an ActionListener. It then requests the screen data, and the loaded state
 * arrives in handleEvent, which sets the toolbar title, creates the page's other widgets and fills
 * the adapter. Subscriptions are held in a composite that is cleared when the view is destroyed.
 */
package com.alsabex.selfcare.v2.standalone_5g.view

import app.adapter2.DelegateRecyclerAdapter
import analytics3.ActionListener
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.compose.ui.text.style.m_2
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.viewmodel.BaseActionViewModel
import com.alsabex.api.model.common.Action
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.standalone_5g.viewmodel.Standalone5GViewModel
import app.components.ListComponent
import org.koin.androidx.viewmodel.ext.android.viewModel

class SimSelectionEsimFragment : MVVMBaseFragmentV2() {
    private val mViewModel: Standalone5GViewModel by viewModel()
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var quiltAdapter: DelegateRecyclerAdapter
    private var mListener: ActionListener? = null
    private val layoutId = R.layout.fragment_quiltv2

    private val mDisposable = io.reactivex.disposables.CompositeDisposable()
    override fun getFragmentTag(): String {
        return "Standalone5GESimScreen"
    }

    override fun getScreenTitle(): String {
        return "Standalone5GESimScreen"
    }

    override fun getContentLayoutId(): Int {
        return layoutId
    }

    override fun getViewModel(): BaseActionViewModel {
        return mViewModel
    }

    override fun initView(view: View, arguments: Bundle?) {
        // Pull-to-refresh, the error view and the toolbar are all switched off before the list is
        // built.
        setRefreshEnabled(false)
        showError(null)
        showInlineError = false
        setToolbarVisible(false)

        mRecyclerView = view.findViewById<RecyclerView>(R.id.rv)
        // 50dp bottom padding
        val scale = resources.displayMetrics.density
        // Converts 50dp to pixels, rounding to the nearest pixel: at density 2.75, 137.5 + 0.5
        // gives 138.
        val pxValue = (50 * scale + 0.5f).toInt()
        mRecyclerView.setPadding(0, 0, 0, pxValue)

        quiltAdapter = m_2.quiltAdapter(mViewModel)
        mRecyclerView.layoutManager = LinearLayoutManager(mRecyclerView.context)
        mRecyclerView.setAdapter(quiltAdapter)
        // Every view-model action is sent to the host with the screen tag in its bundle; a host
        // that isn't an ActionListener receives nothing.
        mDisposable.add(mViewModel.actions.subscribe { action: Action ->
            val bundle = bundleOf("tag" to "Standalone5GESimScreen")
            (context as? ActionListener)?.onAction(action, bundle)
        })
        // Asks the view model to load the eSIM data; the result comes back through handleEvent.
        mViewModel.submitAction(Standalone5GViewModel.Event2.ESimSelection, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mListener = context as ActionListener
    }

    override fun onDestroyView() {
        // Calling clear rather than dispose keeps the composite usable when initView subscribes
        // again for a new view.
        mDisposable.clear()
        super.onDestroyView()
    }

    override fun <T> handleEvent(data: T) {
        when (data) {
            is Standalone5GViewModel.ViewState.ESimSelectionLoaded -> {
                val quiltResponse = data.quiltResponse
                // pageWidgets and widgetList are handled separately. List components set the
                // toolbar title, which is empty when they have no header, and other page widgets
                // build their own views into the fragment's root view. Only widgetList feeds the
                // adapter.
                for (widget in quiltResponse.pageWidgets) {
                    if (widget is ListComponent) {
                        val title = widget.header?.title ?: ""
                        setToolbarTitle(title)
                    } else {
                        val bundle = bundleOf("tag" to "Standalone5GESimScreen")
                        widget.createView(requireView(), context as? ActionListener, bundle)
                    }
                }
                quiltAdapter.setData(quiltResponse.widgetList)
                // Sends one screen-view event with the whole response for each loaded state, after
                // the adapter has its data.
                ClevertapUtils.sendScreenViewEvent(quiltResponse)
            }

            else -> {}
        }
    }
}
