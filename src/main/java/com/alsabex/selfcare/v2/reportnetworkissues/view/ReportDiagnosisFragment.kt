/*
 * Drives the network diagnosis screen: it inflates the form and its speed test card, wires radio
 * groups and buttons to handler objects holding this fragment, and connects the views to a
 * ReportNetworkIssuesViewModel. Speed test and auto diagnosis data passed in the arguments are
 * stored in the view model before its LiveData and signals are observed. LiveData observers follow
 * viewLifecycleOwner, while the signal subscriptions are disposed in onDestroyView. A no-internet
 * signal opens a dialog whose result returns through onActivityResult.
 */
package com.alsabex.selfcare.v2.reportnetworkissues.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.PageItemTracking
import androidx.databinding.DataBindingUtil
import app.binding.PlanCardBaseBinding
import app.binding.RadioFormBindingBase
import navigation.FragmentNavigator as FragmentCallbacks
import app.clicklisteners.ViewClickHandler
import app.dialog.MessageDialog
import app.prefs.CredentialsPreferences
import app.prefs.SecurePreferences
import com.alsabex.commonui.fragments.onboarding.ActionClickListener
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.discover.dailypack.DailyPackActionClickListener
import com.alsabex.selfcare.discover.movies.CircleScreenObserver
import com.alsabex.selfcare.discover.movies.LiveDataObserverDispatcher
import com.alsabex.selfcare.discover.movies.MoviesChangeObserver
import com.alsabex.selfcare.discover.movies.MoviesClickDispatcher
import com.alsabex.selfcare.discover.viewmodel.ActionConsumer
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.ActionObserverDispatcher
import com.alsabex.selfcare.dashboard.telco.viewmodel.TaggedCallback
import com.alsabex.selfcare.dashboard.telco.viewmodel.TaggedConsumer
import com.alsabex.selfcare.sweetner.circlesinfinite.view.FragmentChangeObserver
import com.alsabex.selfcare.sweetner.circlesinfinite.view.FragmentObserver
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.reportnetworkissues.model.NetworkDiagnosisResults
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import extensions.LogWriter
import instrumentation2.ClickStreamTracker
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReportDiagnosisFragment : BaseFragment() {
	override fun getFragmentTag(): String = "ReportDiagnosisFragment"
	override fun getToolbarTitle(): String =
		getString(com.alsabex.selfcare.R.string.network_diagnosis_title)

	/**
	 * Koin scopes the view model to this fragment; repository supplies the normalized phone number
	 * attached to speed test tracking.
	 */
	val viewModel: ReportNetworkIssuesViewModel by viewModel()
	val repository: CredentialsPreferences by inject()
	val dataRepository: SecurePreferences by inject()

	/**
	 * Both bindings are set in onCreateView, so touching them earlier throws; speedTestViewBinding
	 * is the speed test layout included inside binding.
	 */
	lateinit var binding: RadioFormBindingBase
	lateinit var speedTestViewBinding: PlanCardBaseBinding
	/**
	 * Stays null when the host activity does not implement FragmentCallbacks.
	 */
	var activityCallbacks: FragmentCallbacks? = null
	/**
	 * Dispose actions for the signal subscriptions made in onViewCreated; LiveData observers are
	 * not listed because viewLifecycleOwner removes them.
	 */
	private val viewSubscriptions = mutableListOf<() -> Unit>()

	override fun getScreenTitle(): String {
		return "ReportDiagnosisFragment"
	}

	/**
	 * Only request code 234 with RESULT_OK dismisses the dialog by its tag and posts results built
	 * by the view model; any other code or result is ignored.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)

		// Must equal the request code given to the dialog in the dismissSignal handler, or the
		// dialog result is never matched.
		val reportNetworkIssueCode = 234
		when {
			requestCode == reportNetworkIssueCode && resultCode == Activity.RESULT_OK -> {
				LogWriter.dismissDialog(this, "SphereDialogFragment")
				viewModel.diagnosisResults.postValue(viewModel.buildDiagnosisResults())
			}
		}
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		// The next line makes the host window resize for the soft keyboard, and does nothing when
		// the context is not an Activity.
		activityCallbacks = if (context is FragmentCallbacks) (context as FragmentCallbacks?) else null
		(context as? Activity)?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		binding = DataBindingUtil.inflate(
			inflater,
			R.layout.layout_report_diagnosis,
			container,
			false
		)
		speedTestViewBinding = binding.layoutSpeedTest
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		ClickStreamTracker.trackPage(
			actionResId = R.string.report_diagnosis_page_id,
			actionType = UserAction.viewLoaded,
			identifierType = ViewIdentifierType.uuid
		)

		val questionAnswerListener = DiagnosisQuestion1Listener(this)
		binding.serviceGroup.setOnCheckedChangeListener(questionAnswerListener)

		val reportDiagnosisQuestion2Answer = DiagnosisQuestion2Listener(this)
		binding.genderGroup.setOnCheckedChangeListener(reportDiagnosisQuestion2Answer)

		binding.radioButton.setOnClickListener(ViewClickHandler(7, this))
		val onSubmitButtonClickListener = ActionClickListener(15, this)
		binding.submitButton.setOnClickListener(onSubmitButtonClickListener)

		// Arguments may be null or lack a key, and a value of another type is skipped; stored
		// speed test results post Completed only when they carry a network type.
		val serializable = arguments?.getSerializable("speed_test_key")
		if (serializable is NetworkDiagnosisResults.SpeedTestResults) {
			viewModel.speedTestResults = serializable
			if (serializable.hasNetworkType()) {
				viewModel.speedTestStatus.postValue(ReportNetworkIssuesViewModel.SpeedTestStatus.Completed)
			}
		}
		val bundle = arguments?.getSerializable("auto_diagnosis_bundle_key")
		if (bundle is NetworkDiagnosisResults.AutoDiagnosis) {
			viewModel.autoDiagnosis = bundle
		}
		// diagnosisResults is fed both by onActivityResult and by the diagnosisSignal handler
		// below.
		viewModel.diagnosisResults.observe(viewLifecycleOwner, ActionObserverDispatcher(4, this))

		// With noInternet false nothing happens; with true a message dialog targeted at this
		// fragment is shown under the same tag that onActivityResult later dismisses.
		viewModel.dismissSignal.subscribe(
			TaggedCallback(20) { noInternet: Boolean ->
				if (noInternet) {
					val requestCode = 234
					val messageDialog = MessageDialog.Builder.build {
						title = getString(R.string.report_diagnosis_no_internet_check_title)
						message = getString(R.string.report_diagnosis_no_internet_check_message)
						positiveButton = getString(R.string.btn_got_it)
					}
					messageDialog.setTargetFragment(
						this@ReportDiagnosisFragment,
						requestCode
					)
					LogWriter.showDialog(this, messageDialog, "SphereDialogFragment")
				}
			}
		).also { viewSubscriptions.add(it::dispose) }

		// Tracking runs before the result is posted, and its extras come from result.toMap with
		// the user's normalized phone number.
		viewModel.diagnosisSignal.subscribe(
			TaggedConsumer(16) { result: NetworkDiagnosisResults ->
				ClickStreamTracker.trackPage(
					actionResId = R.string.speed_test_results,
					actionType = UserAction.speedTest,
					identifierType = ViewIdentifierType.uuid,
					extras = result.toMap(repository.normalizedPhoneNumber)
				)
				// A report sent online hands its results to diagnosisResults, which opens the e-mail chooser.
				viewModel.diagnosisResults.postValue(result)
			}
		).also { viewSubscriptions.add(it::dispose) }

		// Tracks a click on an item of the diagnosis page
		viewModel.toastSignal.subscribe(ActionConsumer({ id ->
			PageItemTracking.track(R.string.report_diagnosis_page_id, id, 40, UserAction.click, ViewIdentifierType.uuid, null)
		}, 16)).also { viewSubscriptions.add(it::dispose) }

		// speedTestStatus gets two more observers below, so every change reaches all three.
		viewModel.speedTestStatus.observe(viewLifecycleOwner, FragmentObserver(this, 4))
		viewModel.speedTestStatus.observe(viewLifecycleOwner, FragmentChangeObserver(this, 2))

		speedTestViewBinding.footerButton.setOnClickListener(DailyPackActionClickListener(6, this))
		speedTestViewBinding.selectButton.setOnClickListener(MoviesClickDispatcher(10, this))

		// Inside with(viewModel), this is the view model, so observers taking both get the
		// fragment and the view model.
		with(viewModel) {
			speedTestChoice.observe(
				viewLifecycleOwner,
				SpeedTestStateObserver2(0, this@ReportDiagnosisFragment, this)
			)
			speedTestStatus.observe(
				viewLifecycleOwner,
				DiagnosisStateObserver(0, this@ReportDiagnosisFragment, this)
			)
			latency.observe(viewLifecycleOwner, MoviesChangeObserver(4, this@ReportDiagnosisFragment))
			downloadSpeed.observe(viewLifecycleOwner, SpeedTestObserver(this@ReportDiagnosisFragment, this, 1))
			locationName.observe(viewLifecycleOwner, LiveDataObserverDispatcher(5, this@ReportDiagnosisFragment))
			speedTestServer.observe(viewLifecycleOwner, CircleScreenObserver(3, this@ReportDiagnosisFragment))
		}
	}

	override fun onDestroyView() {
		// Runs every dispose action before super.onDestroyView, then clears the list so a
		// recreated view starts from an empty list instead of disposing old handles again.
		viewSubscriptions.forEach { it() }
		viewSubscriptions.clear()
		super.onDestroyView()
	}

	companion object Factory {
		const val DEFAULT_POSITION = 0

		/**
		 * arguments may be null; onViewCreated reads the speed_test_key and
		 * auto_diagnosis_bundle_key entries from it.
		 */
		fun newInstance(arguments: Bundle?): ReportDiagnosisFragment {
			return ReportDiagnosisFragment().apply {
				setArguments(arguments)
			}
		}
	}
}
