/*
 * Shows plan details as a vertical list of server-driven widgets, using the adapter that
 * ChangePlanViewModel owns. initView reads the plan and promotion ids from the arguments, attaches
 * that adapter, forwards each view-model action to the host context and registers a back stack
 * listener. Results arrive through handleEvent, which handles only DetailsState: list-type widgets
 * set the toolbar title, every other page widget builds its own view, and the widget list then
 * fills the adapter. onDestroyView removes the listener before the base class tears down the view.
 */
package com.alsabex.selfcare.v2.changeplan.view

import analytics3.ActionListener
import app.adapter2.DelegateRecyclerAdapter
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.R
import com.alsabex.selfcare.noncircles.ui.activity.BackStackChangeListener
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.changeplan.viewmodel.ChangePlanViewModel
import app.components.ListComponent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign
import org.koin.androidx.viewmodel.ext.android.viewModel

class PlanDetailsFragment : MVVMBaseFragmentV2() {
	lateinit var planId: String
	lateinit var promotionId: String
	override fun getContentLayoutId(): Int = R.layout.fragment_quiltv2
	private lateinit var rv: RecyclerView
	private lateinit var quiltAdapter: DelegateRecyclerAdapter
	internal val viewModel by viewModel<ChangePlanViewModel>()
	override fun getViewModel(): ChangePlanViewModel = viewModel
	private val disposables = CompositeDisposable()
	private var backStackListener: BackStackChangeListener? = null

	object Factory {
		/**
		 * Arguments must be set, here or some other way, because initView reads them with
		 * requireArguments, which throws when none were set.
		 */
		fun newInstance(bundle: Bundle): PlanDetailsFragment {
			val fragment = PlanDetailsFragment()
			fragment.arguments = bundle
			return fragment
		}
	}

	override fun initView(view: View, savedInstanceState: Bundle?) {
		setRefreshEnabled(false)
		setToolbarVisible2(true)
		showInlineError = true
		setupToolbarNavigation()
		setBackNavigationIcon()
		// A missing key gives an empty id instead of a crash. For example, a bundle holding only
		// plan_id leaves promotionId as "".
		planId = requireArguments().getString("plan_id") ?: ""
		promotionId = requireArguments().getString("promotion_id") ?: ""

		rv = view.findViewById(R.id.rv)
		quiltAdapter = viewModel.quiltAdapter
		rv.layoutManager = LinearLayoutManager(rv.context)
		rv.adapter = quiltAdapter

		// The context is read again at each emission. An action that arrives while the fragment is
		// detached, or whose host context is not an ActionListener, is silently dropped.
		val actionDisposable: Disposable = viewModel.actions.subscribe { action ->
			val actionListener: ActionListener? = context as? ActionListener
			actionListener?.onAction(action, null)
		}
		disposables += actionDisposable

		backStackListener = BackStackChangeListener(1, this).also { parentFragmentManager.addOnBackStackChangedListener(it) }
	}

	override fun onDestroyView() {
		backStackListener?.let { parentFragmentManager.removeOnBackStackChangedListener(it) }
		backStackListener = null
		super.onDestroyView()
	}

	override fun <T> handleEvent(event: T) {
		when (event) {
			is ChangePlanViewModel.ViewState.DetailsState -> {
				val response = event.quiltResponse
				// Toolbar widgets only set the title; every other widget builds its own view
				for (widget in response.pageWidgets) {
					if (widget is ListComponent) {
						setToolbarTitle(widget.header?.title ?: "")
						continue
					}
					widget.createView(requireView(), context as? ActionListener, null)
				}
				quiltAdapter.setData(response.widgetList)
				ClevertapUtils.trackQuiltResponse(response)
			}
		}
	}

	override fun getFragmentTag(): String = PlanDetailsFragment::class.java.simpleName
	override fun getScreenTitle(): String = ""

	companion object {
		const val DEFAULT_INDEX = 0
	}
}
