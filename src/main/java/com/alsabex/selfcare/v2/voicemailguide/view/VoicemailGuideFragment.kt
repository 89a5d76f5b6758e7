/*
 * Shows the voicemail guide screen as a RecyclerView of widgets that come from
 * VoicemailGuideViewModel. initView builds the list and its adapter, forwards the view model's
 * action stream to the hosting context, and routes action-status bus events back into the view
 * model. Results arrive through handleEvent: a success sets the toolbar title from list headers,
 * renders the other page widgets into the root view and loads the widget list into the adapter. A
 * failure goes to the shared error handler. initView must run before handleEvent, because the
 * adapter is a lateinit field.
 */
package com.alsabex.selfcare.v2.voicemailguide.view

import analytics3.ActionListener
import app.adapter2.DelegateRecyclerAdapter
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.api.model.common.Action
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.earnburn.view.BackStackChangedListener
import com.alsabex.selfcare.v2.voicemailguide.viewmodel.VoicemailGuideViewModel
import app.components.ListComponent
import extensions.actionStatusBus
import androidx.compose.ui.text.style.m_2
import extensions.errorHandler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import observers.ActionStatusObserver
import org.koin.androidx.viewmodel.ext.android.viewModel

class VoicemailGuideFragment : MVVMBaseFragmentV2() {
    private lateinit var recyclerView: RecyclerView
    /**
     * The renamed JVM getter keeps the property's accessor from clashing with the overridden
     * getViewModel() method, which has the same signature.
     */
    @get:JvmName("viewModelProperty")
    val viewModel: VoicemailGuideViewModel by viewModel()
    private lateinit var quiltAdapter: DelegateRecyclerAdapter
    private val disposables = CompositeDisposable()
    private var backStackListener: BackStackChangedListener? = null
    companion object {
        const val DEFAULT_INDEX: Int = 0
    }
    /**
     * Starts blank; handleEvent sets the real title from a ListComponent header.
     */
    override fun getScreenTitle(): String {
        return ""
    }

    override fun getFragmentTag(): String {
        return "VoicemailGuideFragment"
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_quiltv2
    }

    override fun getViewModel(): VoicemailGuideViewModel {
        return viewModel
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        setRefreshEnabled(false)
        setToolbarVisible(true)
        showInlineError = true
        setupToolbarNavigation()
        setBackNavigationIcon()
        recyclerView = view.findViewById(R.id.rv)
        quiltAdapter = m_2.quiltAdapter(viewModel)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = quiltAdapter
        // Actions are dropped when the context does not implement ActionListener.
        disposables += viewModel.actions.subscribe { action: Action ->
            (context as? ActionListener)?.onAction(action, null)
        }
        // Observed with this fragment as lifecycle owner, so status updates reach
        // onVoicemailUpdate only while the fragment is active.
        actionStatusBus.observe(ActionStatusObserver(viewModel::onVoicemailUpdate), this)
        backStackListener = BackStackChangedListener(this, 2).also { parentFragmentManager.addOnBackStackChangedListener(it) }
    }

    override fun onDestroyView() {
        // Removing the listener here keeps it from outliving the view it was added for.
        backStackListener?.let { parentFragmentManager.removeOnBackStackChangedListener(it) }
        backStackListener = null
        super.onDestroyView()
    }

    /**
     * Results that are neither Success nor Failure are ignored.
     */
    override fun <T> handleEvent(result: T) {
        when (result) {
            is VoicemailGuideViewModel.VoicemailGuideResult.Success -> {
                val response = result.quiltResponse
                response.pageWidgets.forEachIndexed { _, component ->
                    if (component is ListComponent) {
                        // If several ListComponents are present, the last one processed sets the
                        // title.
                        val s = (component.header?.title?: "")
                        setToolbarTitle(s)
                    }else{
                        val child = requireView()
                        // Non-list widgets draw straight into the fragment's root view instead of
                        // the recycler.
                        component.createView(child, (context as? ActionListener), null)
                    }
                }
                quiltAdapter.setData(response.widgetList)
                response.run {
                    response?.let { ClevertapUtils.pushScreenLoadAnalytics(it) }
                }
            }
            is VoicemailGuideViewModel.VoicemailGuideResult.Failure-> {
                errorHandler.handleFailure(result.action, null)
            }
        }
    }
    object NewInstanceFactory {
        /**
         * A null bundle leaves the fragment with no arguments.
         */
        fun newInstance(args: Bundle?): VoicemailGuideFragment {
            return VoicemailGuideFragment().apply {
                arguments = args
            }
        }
    }
}
