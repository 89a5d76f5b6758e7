/*
 * Shows the eSIM network-check page as a list of server-described widgets and forwards the user's
 * taps to the hosting activity. initView builds the RecyclerView and its adapter, subscribes to
 * the shared view model's action stream, then asks the view model for the network-check page and
 * seeds an eSIM order request. The page comes back through handleEvent as an ESimLoaded state. Its
 * widgets either set the toolbar title or build their own views, while the full widget list goes
 * to the adapter. The view model is scoped to the activity, so the order request set here stays
 * readable by later screens in the same flow.
 */
package com.alsabex.selfcare.v2.standalone_5g.view

import analytics3.ActionListener
import app.adapter2.DelegateRecyclerAdapter
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.compose.ui.text.style.m_2
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.api.model.common.Action
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.R
import com.alsabex.selfcare.dashboard.telco.viewmodel.TaggedConsumer
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.standalone_5g.services.model.CreateOrderRequest
import com.alsabex.selfcare.v2.standalone_5g.viewmodel.Standalone5GViewModel
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.components.ListComponent

class Standalone5GESimNetworkCheckScreen : MVVMBaseFragmentV2() {

    private val layoutId = R.layout.fragment_quiltv2

    override fun getFragmentTag(): String = "Standalone5gESimNetworkCheckScreen"

    override fun getScreenTitle(): String = fragmentTag

    override fun getContentLayoutId(): Int = layoutId

    override fun getViewModel(): Standalone5GViewModel = viewModel

    private val disposables = CompositeDisposable()
    @get:JvmName("viewModelProperty")
    private val viewModel: Standalone5GViewModel by sharedViewModel()

    lateinit var callback: ActionListener
    lateinit var rv: RecyclerView
    lateinit var quiltAdapter: DelegateRecyclerAdapter

    override fun initView(view: View, savedInstanceState: Bundle?) {
        setRefreshEnabled(true)
        setToolbarVisible2(true)
        showInlineError = true
        setupToolbarNavigation()
        setBackNavigationIcon()

        rv = view.findViewById(R.id.rv)

        // Converts 50 dp to pixels for the bottom padding. Adding 0.5 before toInt rounds instead
        // of truncating: at density 2.625 the value is 131.25, plus 0.5 is 131.75, which gives 131
        // px.
        val dpToPx = 50 * resources.displayMetrics.density
        rv.setPadding(0, 0, 0, (dpToPx + 0.5f).toInt())

        quiltAdapter = m_2.quiltAdapter(viewModel)
        rv.layoutManager = LinearLayoutManager(rv.getContext())
        rv.adapter = quiltAdapter
        // The subscription is held in disposables and cleared in onDestroyView, so a recreated
        // view does not add a second subscriber to the shared view model's stream.
        disposables.add(viewModel.actions.subscribe(
            TaggedConsumer(23) { action: Action ->
                val argument = bundleOf("tag" to fragmentTag).apply { putString("sim_type", "ESIM") }
                when (val context = getContext()) {
                    is ActionListener -> context.onAction(action, argument)
                }
            }
        ))
        // The loaded page arrives later through handleEvent as ESimLoaded.
        viewModel.submitAction(Standalone5GViewModel.Event2.ESimNetworkCheck, false)
        // This replaces any order request the shared view model already holds with one that
        // carries only the eSIM type.
        viewModel.createOrderRequest = CreateOrderRequest(
            simType = "ESIM",
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callback = context as ActionListener
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    override fun <T> handleEvent(viewState: T) {
        when (viewState) {
            is Standalone5GViewModel.ViewState.ESimLoaded -> {
                val response = viewState.quiltResponse
                val listOf = response.pageWidgets
                var title = ""
                // Widgets are handled in page order. If several ListComponents appear, the last
                // title set wins, and a missing header gives an empty title.
                listOf.iterator().forEach { widget ->
                    when (widget) {
                        // A list widget only supplies the toolbar title
                        is ListComponent -> {
                            title = widget.header?.title ?: ""
                            setToolbarTitle(title)
                        }
                        else -> {
                            val action = bundleOf("tag" to fragmentTag)
                            val view = requireView()
                            val context = getContext()
                            val listener = context as? ActionListener
                            // Other widgets bind into the fragment's root view. The listener is
                            // null when the context is not an ActionListener.
                            widget.createView(view, listener, action)
                        }
                    }
                }
                // The adapter gets widgetList, which is a separate list from the pageWidgets
                // walked above.
                quiltAdapter.setData(response.widgetList)
                ClevertapUtils.trackPageResponse(response)
            }
            else -> {}
        }

    }

    companion object NetworkCheckScreenFactory {
        /**
         * The bundle is attached as it is. A null bundle leaves the fragment without arguments.
         */
        fun newInstance(bundle: Bundle?): Standalone5GESimNetworkCheckScreen {
            val instance = Standalone5GESimNetworkCheckScreen()
            instance.arguments = bundle
            return instance
        }
    }
}
