/*
 * Fragment that shows the dispute charge screen as a quilt list. In initView it sets up the
 * toolbar and a RecyclerView, builds the adapter from the view model, and forwards the view
 * model's actions to the host. When the base class passes a SectionLoaded result to handleEvent,
 * it renders the page widgets, fills the adapter and logs an analytics event. handleEvent relies
 * on initView having run first, because quiltAdapter is lateinit and would throw if still unset.
 */
package com.alsabex.selfcare.v2.waiverform.view

import android.os.Bundle
import android.view.View
import androidx.compose.ui.text.style.m_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics3.ActionListener
import app.adapter2.DelegateRecyclerAdapter
import app.components.BaseComponent
import app.components.ListComponent
import com.alsabex.api.model.common.Action
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.selfcare.R
import com.alsabex.selfcare.noncircles.ui.activity.BackStackChangeListener
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.waiverform.viewmodel.DisputeChargeViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import org.koin.androidx.viewmodel.ext.android.viewModel

class DisputeChargeFragment : MVVMBaseFragmentV2() {

    @get:JvmName("viewModelProperty")
    val viewModel: DisputeChargeViewModel by viewModel()

    private val disposables = CompositeDisposable()
    private var backStackListener: BackStackChangeListener? = null

    lateinit var rv: RecyclerView
    lateinit var quiltAdapter: DelegateRecyclerAdapter

    companion object{
        const val INITIAL_VALUE = 0
    }

    private val layoutId: Int = R.layout.fragment_quiltv2

    object Factory {
        /**
         * A null extras bundle leaves the fragment without arguments.
         */
        fun newInstance(extras: Bundle?): DisputeChargeFragment {
            return DisputeChargeFragment().apply {
                arguments = extras
            }
        }
    }

    override fun getFragmentTag() = "DisputeChargeFragment"
    override fun getScreenTitle() = "DisputeChargeFragment"

    override fun getContentLayoutId() = layoutId

    override fun getViewModel() = viewModel

    override fun initView(view: View, savedInstanceState: Bundle?) {

        setRefreshEnabled(true)
        setToolbarVisible2(true)
        showInlineError = true
        setupToolbarNavigation()
        setBackNavigationIcon()
        setToolbarTitle(resources.getString(R.string.waiver_form_title))


        rv = view.findViewById(R.id.rv)
        val rlOffline = view.findViewById<View>(R.id.rlOffline).apply {
            visibility = View.GONE
        }

        quiltAdapter = m_2.quiltAdapter(viewModel)
        rv.layoutManager = LinearLayoutManager(rv.context)
        rv.adapter = quiltAdapter

        // Each emitted Action goes to the hosting context only if it implements ActionListener;
        // otherwise it is dropped.
        viewModel.actions.subscribe { action: Action ->
            (context as? ActionListener)?.onAction(action, null)
        }.addTo(disposables)
        // The listener is kept in a field so onDestroyView can unregister this exact instance from
        // parentFragmentManager.
        backStackListener = BackStackChangeListener(3, this).also { parentFragmentManager.addOnBackStackChangedListener(it) }
    }

    override fun onDestroyView() {
        // Unregistering before super.onDestroyView stops back stack changes from reaching the
        // fragment after its view is gone.
        backStackListener?.let { parentFragmentManager.removeOnBackStackChangedListener(it) }
        backStackListener = null
        super.onDestroyView()
    }

    override fun <T : Any?> handleEvent(result: T) {
        // Results other than SectionLoaded are ignored.
        if (result is DisputeChargeViewModel.Result2.SectionLoaded) {

            val quiltResponse = result.quiltResponse
            quiltResponse.pageWidgets.forEach {
                // A ListComponent only sets the toolbar title, using an empty string when its
                // header or title is null. If there are several, the last one's title wins. Every
                // other widget builds its view into the fragment's root view, with its actions
                // routed to the context.
                if (it is ListComponent) {
                    val widgetTitle: String = (it as BaseComponent).header?.title ?: ""
                    setToolbarTitle(widgetTitle)
                } else {
                    it.createView(requireView(), context as? ActionListener, null)
                }
            }

            // The widget list replaces the adapter's data.
            quiltAdapter.setData(quiltResponse.widgetList)

            val map = mapOf(
                "ITEM Name" to "Automated Waiver Landing",
                "ITEM Location" to "Automated Waiver Landing",
                "ITEM Type" to "Page"
            )

            // One analytics event is logged for every SectionLoaded result, so each new load logs
            // it again.
            ClevertapUtils.trackEvent(Item.AutomatedWaiverLanding, Owner.CX, map)
        }
    }

}
