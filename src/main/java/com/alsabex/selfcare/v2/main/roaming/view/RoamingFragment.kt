/*
 * Shows the roaming page as a list of widgets built from RoamingViewModel's quilt response.
 * initView sets up the RecyclerView and adapter, passes view-model actions on to the host's
 * ActionListener, and registers a back-stack listener that onDestroyView removes again.
 * handleEvent then responds to a Success state: page widgets set the title or draw into the view,
 * and the widget list fills the adapter.
 */
package com.alsabex.selfcare.v2.main.roaming.view

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.compose.ui.text.style.m_2
import androidx.core.os.bundleOf
import io.reactivex.rxkotlin.plusAssign
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics3.ActionListener
import app.adapter2.DelegateRecyclerAdapter
import app.base.viewmodel.BaseActionViewModel
import app.components.ListComponent
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.BackStackChangeListener
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.main.roaming.viewmodel.RoamingViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import io.reactivex.disposables.CompositeDisposable

class RoamingFragment : MVVMBaseFragmentV2() {

    /**
     * Koin resolves this from roamingModule, passing the injected QuiltDelegate into the view
     * model.
     */
    internal val viewModel: RoamingViewModel by viewModel()

    /**
     * Set in onAttach with a hard cast, so attaching to a context that is not an ActionListener
     * throws ClassCastException there.
     */
    lateinit var listener: ActionListener

    override fun getContentLayoutId(): Int = R.layout.fragment_quiltv2

    /**
     * Holds the subscription to viewModel.actions made in initView.
     */
    val compositeDisposable = CompositeDisposable()

    /**
     * Kept so that onDestroyView removes exactly the listener that initView added.
     */
    private var backStackListener: BackStackChangeListener? = null

    lateinit var rv: RecyclerView

    lateinit var quiltAdapter: DelegateRecyclerAdapter

    override fun getViewModel(): BaseActionViewModel = viewModel

    override fun initView(view: View, savedInstanceState: Bundle?) {
        setRefreshEnabled(true)
        setToolbarVisible2(true)
        showInlineError = true
        setupToolbarNavigation()
        setBackNavigationIcon()
        rv = view.findViewById(R.id.rv)
        // The adapter starts with no rows; handleEvent fills it through setData once a Success
        // state arrives.
        quiltAdapter = m_2.quiltAdapter(viewModel)
        rv.layoutManager = LinearLayoutManager(rv.context)
        rv.adapter = quiltAdapter
        // Each action is sent to the host with a bundle tagging this fragment. Here the cast is
        // safe, so the action is dropped if the context is not an ActionListener.
        compositeDisposable += viewModel.actions.subscribe {
            val bundle = bundleOf("tag" to "RoamingFragment")
            (context as? ActionListener)?.onAction(it, bundle)
        }

        // Added to the parent fragment manager here and removed in onDestroyView, so each view
        // lifetime holds one registration.
        val backStackChangeListener = BackStackChangeListener(
            this,
            1
        )
        backStackListener = backStackChangeListener
        parentFragmentManager.addOnBackStackChangedListener(
            backStackChangeListener
        )
        // Default title; handleEvent may replace it with a ListComponent header title.
        setToolbarTitle(getString(R.string.tab_telco))
    }

    companion object {
        const val DEFAULT_POSITION = 0
        fun newInstance(bundle: Bundle?): RoamingFragment {
            val fragment = RoamingFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getFragmentTag(): String {
        return "RoamingFragment"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as ActionListener
    }

    override fun <T> handleEvent(event: T) {
        when (event) {
            is RoamingViewModel.State.Success -> {
                // A ListComponent only sets the toolbar title, using tab_telco when its header or
                // title is null. Every other page widget draws itself into the root view, so this
                // needs a created view, since requireView throws otherwise.
                event.quiltResponse.pageWidgets.forEach {
                    if (it is ListComponent) {
                        setToolbarTitle(it.header?.title ?: getString(R.string.tab_telco))
                    } else {
                        val bundle = bundleOf("tag" to "RoamingFragment")
                        it.createView(requireView(), context as? ActionListener, bundle)
                    }
                }
                // widgetList, not pageWidgets, supplies the RecyclerView rows; the page is then
                // tracked with the same response.
                quiltAdapter.setData(event.quiltResponse.widgetList)
                ClevertapUtils.trackQuiltPage(event.quiltResponse)
            }
        }
    }

    override fun getScreenTitle() = "RoamingFragment"

    override fun onDestroyView() {
        // Removing the listener before super keeps the parent manager from holding a callback to a
        // fragment whose view is gone.
        backStackListener?.let { parentFragmentManager.removeOnBackStackChangedListener(it) }
        backStackListener = null
        super.onDestroyView()
    }

}
