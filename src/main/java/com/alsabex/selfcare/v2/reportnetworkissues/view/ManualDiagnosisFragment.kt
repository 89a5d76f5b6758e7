/*
 * Shows the manual network diagnosis screen and restores any speed test and auto-diagnosis results
 * from its arguments into ReportNetworkIssuesViewModel. onViewCreated subscribes to five view
 * model signals, which navigate onward with rebuilt results, start an activity, open a fragment by
 * type, open a help article, or record a click. Navigation only happens when the host context
 * implements FragmentNavigator.
 */
package com.alsabex.selfcare.v2.reportnetworkissues.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PageItemTracking
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.repository.CallbackAdapter
import com.alsabex.selfcare.core.repository.TriggerAdapter
import com.alsabex.selfcare.dashboard.telco.view.dialog.DialogButtonClickListener
import com.alsabex.selfcare.dashboard.telco.view.dialog.DialogButtonClickListener2
import com.alsabex.selfcare.dashboard.telco.view.dialog.DialogOptionClickListener
import com.alsabex.selfcare.dashboard.telco.view.dialog.DialogSecondaryClickListener
import com.alsabex.selfcare.discover.movies.ConsumerDispatcher
import com.alsabex.selfcare.discover.movies.DispatchingCallback
import com.alsabex.selfcare.discover.movies.DispatchingConsumer
import com.alsabex.selfcare.noncircles.ui.fragment.ActionClickListener2
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.reportnetworkissues.model.NetworkDiagnosisResults
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import app.binding.ButtonsBindingBase
import app.zendesk.support.ZendeskRegistry
import instrumentation2.ClickStreamTracker
import navigation.FragmentNavigator
import org.koin.androidx.viewmodel.ext.android.viewModel

class ManualDiagnosisFragment: BaseFragment()
{
    /**
     * Assigned in onCreateView, and reading it earlier throws, so onViewCreated relies on the
     * normal fragment call order.
     */
    private lateinit var binding: ButtonsBindingBase
    /**
     * Resolved lazily through Koin, so the view model is created or fetched on its first read in
     * onViewCreated.
     */
    val viewModel: ReportNetworkIssuesViewModel by viewModel()
    companion object {
        const val DEFAULT_VALUE = 0

        // The bundle may carry the same two result keys that onViewCreated reads, and a null
        // bundle restores nothing.
        fun newInstance(bundle: Bundle?): ManualDiagnosisFragment {
            return ManualDiagnosisFragment().apply {
                this.arguments = bundle
            }
        }
    }

    /**
     * Stays null when the host does not implement FragmentNavigator, and then both navigation
     * subscriptions do nothing.
     */
    private var listener: FragmentNavigator? = null

    override fun getFragmentTag(): String {
        return ManualDiagnosisFragment::class.java.simpleName
    }

    override fun getScreenTitle(): String {
        return ManualDiagnosisFragment::class.java.simpleName
    }

    override fun getToolbarTitle(): String {
        return getString(R.string.network_diagnosis_title)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.listener = context as? FragmentNavigator
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is not attached to the container here, because the fragment framework adds the
        // returned root view itself.
        val inflate = ButtonsBindingBase.inflate(inflater, container, false)
        this.binding = inflate
        return inflate.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 56 is the default-arguments mask of the tracking call
        ClickStreamTracker.trackPage(
            R.string.manual_diagnosis_page_id, UserAction.viewLoaded, ViewIdentifierType.uuid)
        val viewModel = viewModel
        (arguments?.getSerializable("speed_test_key") as? NetworkDiagnosisResults.SpeedTestResults)?.let { results ->
            viewModel.speedTestResults = results
            // Completed is posted only when the restored results report a network type, and
            // postValue delivers it on the main thread later rather than immediately.
            if (results.hasNetworkType()) {
                viewModel.speedTestStatus.postValue(ReportNetworkIssuesViewModel.SpeedTestStatus.Completed)
            }
        }
        (arguments?.getSerializable("auto_diagnosis_bundle_key") as? NetworkDiagnosisResults.AutoDiagnosis)?.let {
            viewModel.autoDiagnosis = it
        }
        // Each emitted settings item id opens that fragment with results rebuilt from the current
        // view model state. They go under the same keys read above, so the next screen can restore
        // them the same way.
        viewModel.progressSignal.subscribe(CallbackAdapter<Int, Unit>({ settingsItemId ->
            this.listener?.let {
                val bundle = Bundle()
                bundle.putSerializable("speed_test_key", this.viewModel.buildSpeedTestResults())
                bundle.putSerializable("auto_diagnosis_bundle_key", this.viewModel.buildAutoDiagnosis())
                it.createFragment(settingsItemId, bundle, false)
            }
        }, 9))
        // startActivity throws if no activity handles the emitted action.
        viewModel.messageSignal.subscribe(DispatchingConsumer(8) { action: String -> startActivity(Intent(action)) })
        viewModel.errorSignal.subscribe(ConsumerDispatcher(15) { destination: Int ->
            this.listener?.let {
                it.createFragmentByType(destination, true)
            }
        })
        viewModel.retrySignal.subscribe(DispatchingCallback(13) { open: Boolean ->
            if (open) {
                // The article id is parsed from a string resource, and toLong throws if that text
                // is not a whole number.
                ZendeskRegistry.zendeskSupport.openArticle(requireContext(), getString(R.string.apn_article).toLong(), null, null)
            }
        })
        // Forwards each emitted item id as a click on this page.
        viewModel.toastSignal.subscribe(TriggerAdapter({ id ->
            // 40 is the default-arguments mask of the tracking call
            PageItemTracking.track(R.string.manual_diagnosis_page_id, id, 40, UserAction.click, ViewIdentifierType.uuid, null)
        }, 8))
        binding.run {
            // Each listener receives this fragment, so its behaviour is defined by the listener
            // class rather than here.
            button3.setOnClickListener(DialogButtonClickListener(12, this@ManualDiagnosisFragment))
            button4.setOnClickListener(DialogSecondaryClickListener(7, this@ManualDiagnosisFragment))
            title.setOnClickListener(DialogButtonClickListener2(11, this@ManualDiagnosisFragment))
            button1.setOnClickListener(DialogOptionClickListener(9, this@ManualDiagnosisFragment))
            button2.setOnClickListener(ActionClickListener2(6, this@ManualDiagnosisFragment))
        }
    }


}
