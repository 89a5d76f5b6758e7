/*
 * Shows the standard subscription plan as a list of widgets driven by SubscriptionsViewModel.
 * initView sets up the list and forwards view model actions to the hosting ActionListener, tagged
 * with this screen's name. It then asks the view model for the standard plan page, using the
 * product code and occupation from the arguments. When a CancelledState event arrives through
 * handleEvent, its page widgets are applied to the toolbar or the view, and its widget list fills
 * the adapter.
 */
package com.alsabex.selfcare.v2.subscriptions.view

import analytics3.ActionListener
import app.adapter2.DelegateRecyclerAdapter
import android.content.Context
import android.os.Bundle
import android.view.View
import kotlin.collections.addAll
import androidx.compose.ui.text.style.m_2
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.subscriptions.viewmodel.SubscriptionsViewModel
import app.components.ListComponent
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.viewModel

class SubscriptionsPlanStandardFragment : MVVMBaseFragmentV2() {

	private val layoutId = R.layout.fragment_quiltv2

	override fun getContentLayoutId() = layoutId

	override fun getFragmentTag() = "InsuranceStandardPlanScreen"

	override fun getScreenTitle() = "InsuranceStandardPlanScreen"

	private val subscriptionsViewModel by viewModel<SubscriptionsViewModel>()

	override fun getViewModel() = subscriptionsViewModel

	private lateinit var recyclerView: RecyclerView
	private val disposables = CompositeDisposable()
	private lateinit var quiltAdapter: DelegateRecyclerAdapter

	private lateinit var listener: ActionListener

	override fun initView(view: View, savedInstanceState: Bundle?) {
		setRefreshEnabled(false)

		showError(null)
		showInlineError = false

		setToolbarVisible2(false)

		recyclerView = view.findViewById(R.id.rv)
		// Converts 50 dp to pixels with rounding, so a density of 2.0 gives 100 px of bottom
		// padding.
		val scale = resources.displayMetrics.density;
		val bottomMargin = (50 * scale + 0.5f).toInt()
		recyclerView.setPadding(0, 0, 0, bottomMargin)

		quiltAdapter = m_2.quiltAdapter(subscriptionsViewModel)

		recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
		recyclerView.adapter = quiltAdapter

		// The subscription is held in disposables and cleared in onDestroyView, so actions stop
		// reaching the host once the view is gone.
		disposables.addAll(subscriptionsViewModel.actions.subscribe { action ->
			val bundle = bundleOf("tag" to "InsuranceStandardPlanScreen")
			(context as? ActionListener)?.onAction(action, bundle)
		})

		val productCode = arguments?.getString("product_code") ?: ""
		val occupation = arguments?.getString("occupation") ?: ""

		// The request is submitted last, after the adapter and the action subscription are in
		// place.
		subscriptionsViewModel.submitAction(SubscriptionsViewModel.SubscriptionPage.StandardPlanPage(productCode, occupation), false)
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		// The host must implement ActionListener, or this cast throws ClassCastException on
		// attach.
		listener = context as ActionListener
	}

	override fun onDestroyView() {
		disposables.clear()
		super.onDestroyView()
	}

	override fun <T> handleEvent(event: T) {
		when (event) {
			is SubscriptionsViewModel.QuiltResponseState.CancelledState -> {
				val quiltResponse = event.quiltResponse
				for (widget in quiltResponse.pageWidgets) {
					// List components only supply the toolbar title, and every other page widget
					// builds its own view inside this fragment's root view.
					if (widget is ListComponent) {
						setToolbarTitle(widget.header?.title ?: "")
					} else {
						val attributes = bundleOf("tag" to "InsuranceStandardPlanScreen")
						widget.createView(requireView(), context as? ActionListener, attributes)
					}
				}
				quiltAdapter.setData(quiltResponse.widgetList)
				ClevertapUtils.trackQuiltResponse(quiltResponse)
			}
		}
	}

	companion object {
		const val TAB_INDEX = 0
	}
}
