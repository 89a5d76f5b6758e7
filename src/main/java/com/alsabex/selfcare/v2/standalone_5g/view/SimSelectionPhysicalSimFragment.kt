/*
 * Shows the physical SIM selection screen as a list built from a view-model response. initView
 * sets up the toolbar and the list, forwards view-model actions to the host, then asks for the
 * content. handleEvent places the loaded widgets when PhysicalSimLoaded arrives. The action
 * subscription sits in disposables until the view is destroyed.
 */
package com.alsabex.selfcare.v2.standalone_5g.view

import androidx.compose.ui.text.style.m_2
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.standalone_5g.viewmodel.Standalone5GViewModel
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.adapter2.DelegateRecyclerAdapter
import analytics3.ActionListener
import app.components.ListComponent
import app.base.viewmodel.BaseActionViewModel

class SimSelectionPhysicalSimFragment : MVVMBaseFragmentV2() {

    override fun getFragmentTag() = "Standalone5GPhysicalSimScreen"

    override fun getScreenTitle() = "Standalone5GPhysicalSimScreen"

    override fun getContentLayoutId() = R.layout.fragment_quiltv2

    private val viewModel: Standalone5GViewModel by viewModel()

    override fun getViewModel(): BaseActionViewModel = viewModel

    private lateinit var recyclerView: RecyclerView
    private lateinit var quiltAdapter: DelegateRecyclerAdapter

    override fun initView(view: View, savedInstanceState: Bundle?) {

        setRefreshEnabled(false)
        showError(null)
        showInlineError = false

        // The toolbar shows only when "is_show_title" is true. A missing or blank "title" falls
        // back to the default string; any other title is URL-decoded.
        if (arguments?.getBoolean("is_show_title") == true) {
            setupToolbarNavigation()
            setBackNavigationIcon()
            setToolbarTitle(
                if (arguments?.getString("title")?.trim()
                        .isNullOrBlank()
                ) getString(R.string.sim_selection_title_default) else
                    arguments?.getString("title")!!.urlDecode()
            )
        } else
            setToolbarVisible(false)

        // Adding 0.5 before truncating rounds the bottom padding to the nearest pixel: at density
        // 2.75, 137.5 becomes 138.
        recyclerView = view.findViewById(R.id.rv)
        // 50dp of bottom padding, converted to pixels
        recyclerView.setPadding(
            0,
            0,
            0,
            (50 * resources.displayMetrics.density + 0.5f).toInt()
        )

        quiltAdapter = m_2.quiltAdapter(viewModel)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = quiltAdapter

        // Each action is passed on with the screen tag, but only if the context implements
        // ActionListener; otherwise it is dropped.
        disposables.add(viewModel.actions.subscribe { action ->
            val bundle = bundleOf("tag" to "Standalone5GPhysicalSimScreen")
            (context as? ActionListener)?.onAction(action, bundle)
        })

        // Loading is not shown for this request, and the list stays empty until handleEvent
        // receives PhysicalSimLoaded.
        viewModel.submitAction(
            action = Standalone5GViewModel.Event2.PhysicalSimSelection,
            isLoading = false,
        )
    }

    private var listener: ActionListener? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement ActionListener, or this cast throws when the fragment attaches.
        listener = context as ActionListener
    }

    companion object {
        const val DEFAULT_STATE = 0
    }

    override fun <T> handleEvent(event: T) {
        // Every event other than PhysicalSimLoaded is ignored.
        when (event) {
            is Standalone5GViewModel.ViewState.PhysicalSimLoaded -> {
                // list components set the toolbar title, the others render their own views
                event.quiltResponse.pageWidgets.forEach { comp ->
                    if (comp is ListComponent) {
                        // A list component with no header sets an empty title.
                        setToolbarTitle(comp.header?.title ?: "")
                    } else {
                        comp.createView(
                            requireView(),
                            context as? ActionListener,
                            bundleOf("tag" to "Standalone5GPhysicalSimScreen")
                        )
                    }
                }
                // The adapter gets widgetList, which is separate from the pageWidgets handled
                // above.
                quiltAdapter.setData(event.quiltResponse.widgetList)
                ClevertapUtils.trackQuiltResponse(event.quiltResponse)
            }

            else -> {}
        }
    }

    private val disposables = CompositeDisposable()

    override fun onDestroyView() {
        // clear rather than dispose leaves the container usable when initView runs again for a new
        // view.
        disposables.clear()
        super.onDestroyView()
    }
}
