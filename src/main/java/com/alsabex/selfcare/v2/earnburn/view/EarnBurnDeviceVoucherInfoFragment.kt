/*
 * Shows a device voucher page in a vertically scrolling RecyclerView driven by EarnBurnViewModel.
 * initView sets up the toolbar and adapter, forwards view model actions to the host, and registers
 * a BackStackChangeListener that onDestroyView unregisters through the stored reference.
 * handleEvent reacts only to DeviceVoucherResult: list components set the toolbar title, other
 * page widgets create views on the root view, then widgetList fills the adapter and the response
 * goes to ClevertapUtils. Because quiltAdapter is lateinit, an event before initView throws.
 */
package com.alsabex.selfcare.v2.earnburn.view

import android.os.Bundle
import android.view.View
import androidx.compose.ui.text.style.m_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.api.model.common.Action
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.R
import com.alsabex.selfcare.noncircles.ui.activity.BackStackChangeListener
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.earnburn.viewmodel.EarnBurnViewModel
import app.components.BaseComponent as Component
import app.components.ListComponent
import analytics3.ActionListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.adapter2.DelegateRecyclerAdapter
import app.base.viewmodel.BaseActionViewModel

class EarnBurnDeviceVoucherInfoFragment : MVVMBaseFragmentV2() {

    companion object {
        const val INITIAL_VALUE = 0
    }

    /**
     * Koin delegate, resolved on first access, which getViewModel triggers when the base class
     * asks for it.
     */
    val viewModel: EarnBurnViewModel by viewModel()
    private val contentLayoutId: Int = R.layout.fragment_quiltv2
    /**
     * Cleared at the start of each initView subscription, so a recreated view does not stack a
     * second action subscriber.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    private lateinit var rv: RecyclerView
    private lateinit var quiltAdapter: DelegateRecyclerAdapter

    object Factory {
        fun newInstance(args: Bundle?): EarnBurnDeviceVoucherInfoFragment {
            val fragment = EarnBurnDeviceVoucherInfoFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigned inside also before addOnBackStackChangedListener runs, so the stored reference is
     * exactly the registered instance; null until initView.
     */
    private var backStackListener: BackStackChangeListener? = null

    override fun getContentLayoutId(): Int {
        return contentLayoutId
    }

    override fun getViewModel(): BaseActionViewModel {
        return viewModel
    }

    override fun getFragmentTag(): String {
        return "EarnBurnDeviceVoucherInfoFragment"
    }

    override fun getScreenTitle(): String = ""

    override fun initView(view: View, container: Bundle?) {

        setToolbarVisible(true)
        showInlineError = true
        setRefreshEnabled(true)

        setupToolbarNavigation()
        setBackNavigationIcon()

        rv = view.findViewById<RecyclerView>(R.id.rv)
        // Adapter built from the view model's quilt widgets
        quiltAdapter = m_2.quiltAdapter(viewModel)

        rv.layoutManager = LinearLayoutManager(rv.context)
        rv.adapter = quiltAdapter
        // Forward view model actions to the hosting activity and keep the subscription
        disposables.clear()
        // With a null context or a host that is not an ActionListener, the action is silently
        // discarded.
        disposables.add(viewModel.actions.subscribe { action: Action -> (context as? ActionListener)?.onAction(action, null) })

        val toolbarTitle = resources.getString(R.string.enb_generic_title)
        setToolbarTitle(toolbarTitle)

        parentFragmentManager.addOnBackStackChangedListener(BackStackChangeListener(2, this).also { backStackListener = it })

    }

    override fun onDestroyView() {
        // Removal runs before super.onDestroyView; if initView never ran, the listener is null and
        // nothing is removed.
        backStackListener?.let { parentFragmentManager.removeOnBackStackChangedListener(it) }
        super.onDestroyView()
    }

    override fun <T> handleEvent(event: T) {
        // T is unconstrained, so any event type can arrive; all but DeviceVoucherResult fall to
        // the empty else branch.
        when (event) {
            is EarnBurnViewModel.PageResult.DeviceVoucherResult -> {
                // Visited in list order, so the last list component's title sticks: headers X then
                // Y leave Y in the toolbar.
                event.response.pageWidgets.forEach { component: Component->
                    if (component is ListComponent) {
                        // A null header or title sets an empty toolbar title, replacing the
                        // generic one from initView.
                        val title = component.header?.title ?: ""
                        setToolbarTitle(title)
                    } else {
                        // requireView throws IllegalStateException when the event comes after the
                        // view is destroyed.
                        component.createView(requireView(),context as? ActionListener?, null)
                    }

                }
                // The adapter is filled from widgetList, not pageWidgets, and only after the loop
                // over page widgets finishes.
                quiltAdapter.setData(event.response.widgetList)
                ClevertapUtils.trackInnerPageV2(event.response)
            }
            else -> {
                //do nothing
            }
        }
    }
}
