/*
 * Runs a network diagnosis screen built from six sub-views of one inflated layout, each tied to a
 * ReportNetworkIssuesViewModel. onCreateView must run before onViewCreated, because it sets the
 * lateinit sub-bindings that onViewCreated reads. onViewCreated subscribes to the view model's Rx
 * signals, keeping one dispose action per subscription in viewSubscriptions; onDestroyView runs
 * and clears those actions. LiveData observers and click listeners are attached in the same pass.
 * Permission and dialog results come back through onRequestPermissionsResult (code 123) and
 * onActivityResult (codes 234 and 345), which move the flow on through connectivityState or the
 * FragmentNavigator taken in onAttach.
 */
package com.alsabex.selfcare.v2.reportnetworkissues.view

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PageItemTracking
import androidx.fragment.app.DialogFragment
import app.binding.LinearButtonBinding
import app.binding.LottieBindingBase
import app.binding.AnimatedBaseBinding
import app.binding.LottieButtonsBinding
import app.binding.PlanCardBaseBinding
import app.binding.CardActionBinding
import app.binding.PlanSectionBaseBinding
import app.dialog.MessageDialog
import app.prefs.CredentialsPreferences
import app.ui.showDialog
import app.util.hasAllPermissions
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.repository.IndexedConsumer
import com.alsabex.selfcare.core.repository.RxFunctionPredicateAdapter
import com.alsabex.selfcare.core.repository.TaggedConsumerAdapter
import com.alsabex.selfcare.core.repository.DiscoverCallbackAdapter
import com.alsabex.selfcare.dashboard.telco.view.cards.TelcoCardObserver
import com.alsabex.selfcare.dashboard.telco.view.dialog.DialogSecondaryClickListener
import com.alsabex.selfcare.dashboard.telco.view.dialog.DialogButtonClickListener2
import com.alsabex.selfcare.dashboard.telco.view.dialog.DialogOptionClickListener
import com.alsabex.selfcare.dashboard.telco.viewmodel.StateConsumer
import com.alsabex.selfcare.dashboard.telco.viewmodel.TaggedCallback
import com.alsabex.selfcare.dashboard.telco.viewmodel.TaggedConsumer
import com.alsabex.selfcare.discover.landing.LandingClickHandler
import com.alsabex.selfcare.discover.movies.FragmentLiveDataObserver
import com.alsabex.selfcare.discover.movies.BaseFragmentObserver
import com.alsabex.selfcare.discover.movies.LiveDataObserverDispatcher
import com.alsabex.selfcare.discover.movies.DiscoverScreenObserver
import com.alsabex.selfcare.discover.movies.MoviesDialogClickDispatcher
import com.alsabex.selfcare.discover.movies.ClickHandler2
import com.alsabex.selfcare.discover.search.SelfCareLiveDataObserver
import com.alsabex.selfcare.discover.viewmodel.ActionConsumer
import com.alsabex.selfcare.tellelin.ClickDispatcher
import com.alsabex.selfcare.faq.section.FaqClickListener
import com.alsabex.selfcare.noncircles.ui.fragment.MultiActionClickListener
import com.alsabex.selfcare.noncircles.ui.velrivel.ResultObserver
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.MultiCaseObserver
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.StatusObserver
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.ObserverDispatcher3
import com.alsabex.selfcare.stripe.StripeFragmentObserver
import com.alsabex.selfcare.ui.bills.FragmentLiveDataObserver as BillsFragmentLiveDataObserver
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.ui.planrenewal.PlanRenewalObserver
import com.alsabex.selfcare.v2.reportnetworkissues.model.NetworkDiagnosisResults
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import instrumentation2.ClickStreamTracker
import navigation.FragmentNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class NetworkDiagnosisFragment : BaseFragment() {
	/**
	 * Null when the host activity is not a FragmentNavigator; every use is a safe call, so
	 * navigation then does nothing.
	 */
	private var callbacks: FragmentNavigator? = null
	/**
	 * One dispose action per Rx subscription made in onViewCreated; without running them, old
	 * subscriptions would keep calling into a destroyed view after it is recreated.
	 */
	private val viewSubscriptions = mutableListOf<() -> Unit>()
	val viewModel: ReportNetworkIssuesViewModel by viewModel()

	/**
	 * Supplies normalizedPhoneNumber, which is added to the tracked diagnosis results.
	 */
	private val repository by inject<CredentialsPreferences>()

	/**
	 * Assigned in onCreateView; reading it or the sub-bindings below before then throws
	 * UninitializedPropertyAccessException.
	 */
	private lateinit var binding: PlanSectionBaseBinding

	lateinit var startPageViewBinding: LinearButtonBinding
	lateinit var internetConnViewBinding: LottieBindingBase
	lateinit var planSubscriptionViewBinding: AnimatedBaseBinding
	lateinit var dataBalViewBinding: LottieButtonsBinding
	lateinit var speedTestViewBinding: PlanCardBaseBinding
	lateinit var completionViewBinding: CardActionBinding

	override fun onActivityResult(
		requestCode: Int, resultCode: Int, data: Intent?
	) {
		super.onActivityResult(requestCode, resultCode, data)
		// 234: result of the "no data" dialog
		if (requestCode == 234 && resultCode == Activity.RESULT_OK) {
			callbacks?.createFragmentByType(1001, true)
		}
		// 345: result of the location permission dialog
		if (requestCode == 345) {
			(fragmentManager?.findFragmentByTag("SphereDialogFragment") as DialogFragment?)?.dismiss()
			if (resultCode == Activity.RESULT_OK) {
				// On OK the app's own details page in system settings opens, addressed as a
				// "package" scheme Uri of this package name, so the user can grant location there.
				val intent = Intent()
				intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
				intent.data = Uri.fromParts("package", requireContext().packageName, null)
				startActivity(intent)
			}
		}
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		// The as? cast yields null instead of throwing for a host that does not implement
		// FragmentNavigator.
		callbacks = context as? FragmentNavigator
	}

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
	): View? {
		// attachToParent is false because the fragment framework adds the returned root to the
		// container itself.
		binding = PlanSectionBaseBinding.inflate(inflater, container, false)

		// The six child bindings are stored under step names: header is the start page, footer is
		// connectivity, actions is the plan subscription, details is the data balance, notice is
		// the speed test, and pricing is the completion view.
		binding.run {
			startPageViewBinding = planHeader
			internetConnViewBinding = planFooter
			planSubscriptionViewBinding = planActions
			dataBalViewBinding = planDetails
			speedTestViewBinding = planNotice
			completionViewBinding = planPricing
		}
		return binding.root
	}

	override fun onRequestPermissionsResult(
		requestCode: Int, permissions: Array<out String>, grantResults: IntArray
	) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		// 123 matches the request made from refreshSignal. Android delivers empty result arrays
		// when the request is interrupted, so that case does nothing. Only index 0, the coarse
		// permission, is read.
		if (requestCode == 123 && grantResults.isNotEmpty()) {
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// A grant sets Checking, the same state the refreshSignal handler sets when the
				// permission is already held.
				viewModel.connectivityState.value =
					ReportNetworkIssuesViewModel.ConnectivityState.Checking
			} else {
				// On denial, the options are built first and then copied by hand into the dialog's
				// argument keys, with any extras merged in last so they can override those keys.
				val customOptions = MessageDialog.Builder.Options().apply {
					title = getString(R.string.network_diagnosis_permission_title)
					message = getString(R.string.network_diagnosis_permission_message)
					positiveButton =
						getString(R.string.network_diagnosis_permission_primary)
					negativeButton =
						getString(R.string.network_diagnosis_permission_secondary)
				}
				val dialog = MessageDialog()
				dialog.arguments = Bundle().apply {
					putString("x_title", customOptions.title)
					putString("x_pos_btn", customOptions.positiveButton)
					putString("x_neg_btn", customOptions.negativeButton)
					putString("x-msg", customOptions.message)
					putAll(customOptions.extras)
				}
				// Target code 345 routes the dialog's result to onActivityResult, which dismisses
				// it and may open the settings page.
				dialog.setTargetFragment(this@NetworkDiagnosisFragment, 345)
				showDialog(dialog, "SphereDialogFragment")
			}
		}
	}

	override fun onViewCreated(
		view: View, state: Bundle?
	) {
		super.onViewCreated(view, state)
		// The page view is logged on every onViewCreated, so it is logged again after the view is
		// recreated.
		ClickStreamTracker.trackPage(
			R.string.network_diagnosis_page_id,
			UserAction.viewLoaded,
			ViewIdentifierType.uuid)
		ClevertapUtils.logEvent(R.string.ct_help_network_diagnosis, null)

		with(viewModel) {
			// The start page is made visible on each view creation.
			startPageViewBinding.containerLayout.visibility = View.VISIBLE
			refreshSignal.subscribe (StateConsumer (18, { _: Any? ->
				// Checks the coarse permission and asks for it together with the fine one
				if (requireContext().hasAllPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)) {
					viewModel.connectivityState.value =
						ReportNetworkIssuesViewModel.ConnectivityState.Checking
				} else {
					requestPermissions(
						arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
						123
					)
				}
			})).also { d -> viewSubscriptions.add { d.dispose() } }
			// The emitted value must be an Int fragment type, or the cast throws. The bundle takes
			// the speed test results and auto diagnosis as the view model builds them at emission
			// time.
			progressSignal.subscribe(RxFunctionPredicateAdapter({
				callbacks?.createFragment(
					it as Int,
					Bundle().apply {
						putSerializable(
							"speed_test_key", viewModel.buildSpeedTestResults()
						)
						putSerializable(
							"auto_diagnosis_bundle_key", viewModel.buildAutoDiagnosis()
						)
					}, false
				)
			}, 16)).also { d -> viewSubscriptions.add { d.dispose() } }
			messageSignal.subscribe(IndexedConsumer({
				// The emitted string is used as the Intent action, so a value with no matching
				// activity makes startActivity throw.
				startActivity(Intent(it as String))
			}, 19)).also { d -> viewSubscriptions.add { d.dispose() } }
			errorSignal.subscribe(TaggedCallback(19, { it: Int ->
				callbacks?.createFragmentByType(
					it, true
				)
			})).also { d -> viewSubscriptions.add { d.dispose() } }
			// Only true acts: it first pops the current screen with a back press, then opens type
			// 2023 with the flag false. false is ignored.
			loadingSignal.subscribe(TaggedConsumer(15, { it: Boolean ->
				if (it) {
					this@NetworkDiagnosisFragment.activity?.onBackPressed()
					callbacks?.createFragmentByType(2023, false)
				}
			})).also { d -> viewSubscriptions.add { d.dispose() } }
			// On true, it shows the no-data dialog with a positive button only. Its target code
			// 234 sends the OK back to onActivityResult.
			networkErrorSignal.subscribe(ActionConsumer({
				if (it) {
					val dialog = MessageDialog.Builder.build {
						title = getString(R.string.network_diagnosis_no_data_title)
						message = getString(R.string.network_diagnosis_no_data_message)
						positiveButton = getString(R.string.network_diagnosis_no_data_button)
					}
					dialog.setTargetFragment(
						this@NetworkDiagnosisFragment,
						234
					)
					this@NetworkDiagnosisFragment.showDialog(dialog, "SphereDialogFragment")
				}
			}, 15)).also { d -> viewSubscriptions.add { d.dispose() } }
			// Each diagnosis result is turned into tracking attributes, keyed with the stored
			// phone number, and logged under the speed-test results page.
			diagnosisSignal.subscribe(TaggedConsumerAdapter({
				ClickStreamTracker.trackPage(
					R.string.speed_test_results,
					UserAction.speedTest,
					ViewIdentifierType.uuid, null, null,
					(it as NetworkDiagnosisResults).toMap(repository.normalizedPhoneNumber)
				)
			}, 16)).also { d -> viewSubscriptions.add { d.dispose() } }
			// Each emitted Int is logged as a click item on the diagnosis page.
			toastSignal.subscribe(DiscoverCallbackAdapter({
				PageItemTracking.track(
					R.string.network_diagnosis_page_id,
					it as Int,
					40,
					UserAction.click,
					ViewIdentifierType.uuid,
					null
				)
			}, 22)).also { d -> viewSubscriptions.add { d.dispose() } }

			// Observers are tied to viewLifecycleOwner, so they are removed when the view is
			// destroyed and added again on the next onViewCreated. planState, connectivityState,
			// dataBalanceState, speedTestChoice and nextStep each get several observers,
			// and each observer receives every value.
			planState.observe(
				viewLifecycleOwner, BillsFragmentLiveDataObserver(this@NetworkDiagnosisFragment, 2)
			)
			dataBalanceState.observe(
				viewLifecycleOwner, StripeFragmentObserver(4, this@NetworkDiagnosisFragment)
			)
			connectivityState.observe(
				viewLifecycleOwner, StatusObserver(4, this@NetworkDiagnosisFragment)
			)
			speedTestChoice.observe(
				viewLifecycleOwner, FragmentLiveDataObserver(5, this@NetworkDiagnosisFragment)
			)
			nextStep.observe(
				viewLifecycleOwner, BaseFragmentObserver(this@NetworkDiagnosisFragment, 4))
		}

		startPageViewBinding.run {
			actionButton.setOnClickListener(
				MultiActionClickListener(
					7, this@NetworkDiagnosisFragment
				)
			)
		}

		internetConnViewBinding.run {
			actionButton.setOnClickListener(
				ClickDispatcher(
					13, this@NetworkDiagnosisFragment
				)
			)
		}

		// A second observer on connectivityState, next to the StatusObserver registered above;
		// both receive each value in registration order.
		viewModel.connectivityState.observe (viewLifecycleOwner, ObserverDispatcher3(4, this@NetworkDiagnosisFragment))

		// planState gains its second observer here and a third below, so each plan update reaches
		// all three.
		viewModel.planState.observe(
			viewLifecycleOwner, TelcoCardObserver(7, this)
		)

		dataBalViewBinding.run {
			secondaryButton.setOnClickListener(
				LandingClickHandler(
					11, this@NetworkDiagnosisFragment
				)
			)
			primaryButton.setOnClickListener(
				FaqClickListener(10, this@NetworkDiagnosisFragment)
			)
		}

		viewModel.run {
			// These add to the planState and dataBalanceState observers already registered in this
			// method.
			planState.observe(viewLifecycleOwner, ResultObserver(5, this@NetworkDiagnosisFragment))
			dataBalanceState.observe(viewLifecycleOwner, SelfCareLiveDataObserver(3, this@NetworkDiagnosisFragment))
		}

		speedTestViewBinding.run {
			footerButton.setOnClickListener(MoviesDialogClickDispatcher(8, this@NetworkDiagnosisFragment))
			selectButton.setOnClickListener(
				ClickHandler2(
					10, this@NetworkDiagnosisFragment
				)
			)
		}
		viewModel.run {
			// Unlike the others, these two observers are given the view model as well as the
			// fragment.
			speedTestChoice.observe(
				viewLifecycleOwner, SpeedTestStateObserver(this@NetworkDiagnosisFragment, this)
			)
			speedTestStatus.observe(
				viewLifecycleOwner, SpeedTestObserver(this@NetworkDiagnosisFragment, this, 0)
			)
			latency.observe(viewLifecycleOwner, LiveDataObserverDispatcher(4, this@NetworkDiagnosisFragment))
			downloadSpeed.observe(viewLifecycleOwner, ViewObserver(0, this@NetworkDiagnosisFragment, this))
			locationName.observe(viewLifecycleOwner, PlanRenewalObserver(1, this@NetworkDiagnosisFragment))
			speedTestServer.observe(viewLifecycleOwner, DiscoverScreenObserver(7, this@NetworkDiagnosisFragment))
		}

		completionViewBinding.run {
			primaryButton.setOnClickListener(
				DialogSecondaryClickListener(
					8, this@NetworkDiagnosisFragment
				)
			)
			secondaryButton.setOnClickListener(
				DialogButtonClickListener2(
					12, this@NetworkDiagnosisFragment
				)
			)
			container.setOnClickListener(
				DialogOptionClickListener(
					10, this@NetworkDiagnosisFragment
				)
			)
		}
		// The last of the nextStep observers; it runs after BaseFragmentObserver for each value.
		viewModel.nextStep.observe(
			viewLifecycleOwner, MultiCaseObserver(6, this)
		)

	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Every dispose action runs, then the list is cleared, so a recreated view starts with an
		// empty list and no action runs twice.
		viewSubscriptions.forEach { it() }
		viewSubscriptions.clear()
	}

	override fun getToolbarTitle(): String = getString(R.string.network_diagnosis_title)

	/**
	 * The screen title and the fragment tag are the same literal.
	 */
	override fun getScreenTitle(): String = "NetworkDiagnosisFragment"

	override fun getFragmentTag(): String = "NetworkDiagnosisFragment"

	companion object Factory {
		const val NO_REQUEST_CODE = 0

		/**
		 * The given bundle, which may be null, becomes the fragment's arguments unchanged.
		 */
		fun newInstance(bundle: Bundle?): NetworkDiagnosisFragment {
			return NetworkDiagnosisFragment().apply {
				arguments = bundle
			}
		}
	}
}
