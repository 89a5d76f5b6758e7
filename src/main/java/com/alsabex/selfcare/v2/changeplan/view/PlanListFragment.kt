/*
 * Renders the summary screen from the SummaryState that ChangePlanViewModel emits, using the same
 * widget-rendering path as the details screen. initView attaches the view model's adapter,
 * forwards view-model actions to the host context and registers a BackStackListener. That listener
 * asks for the summary again whenever this fragment returns to the top of the stack. handleEvent
 * ignores every state except SummaryState: list-type widgets set the toolbar title, the rest
 * create their own views, and then the adapter gets the widget list.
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
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.changeplan.viewmodel.ChangePlanViewModel
import app.components.ListComponent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign
import org.koin.androidx.viewmodel.ext.android.viewModel

class PlanListFragment : MVVMBaseFragmentV2() {
	override fun getContentLayoutId(): Int = R.layout.fragment_quiltv2
	private lateinit var rv: RecyclerView
	private lateinit var quiltAdapter: DelegateRecyclerAdapter
	internal val viewModel by viewModel<ChangePlanViewModel>()
	override fun getViewModel(): ChangePlanViewModel = viewModel
	private val disposables = CompositeDisposable()
	private var backStackListener: BackStackListener? = null

	object Factory {
		fun newInstance(bundle: Bundle): PlanListFragment {
			val fragment = PlanListFragment()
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

		rv = view.findViewById(R.id.rv)
		quiltAdapter = viewModel.quiltAdapter
		rv.layoutManager = LinearLayoutManager(rv.context)
		rv.adapter = quiltAdapter

		val actionDisposable: Disposable = viewModel.actions.subscribe { action ->
			val actionListener: ActionListener? = context as? ActionListener
			actionListener?.onAction(action, null)
		}
		disposables += actionDisposable

		// The listener holds this fragment and reaches its view model. It is kept in a field so
		// that onDestroyView can remove the same instance.
		val listener = BackStackListener(this)
		backStackListener = listener
		parentFragmentManager.addOnBackStackChangedListener(listener)
	}

	override fun onDestroyView() {
		backStackListener?.let { parentFragmentManager.removeOnBackStackChangedListener(it) }
		backStackListener = null
		// clear, unlike dispose, leaves the composite usable. A recreated view can therefore add a
		// fresh action subscription in the next initView.
		disposables.clear()
		super.onDestroyView()
	}

	override fun <T> handleEvent(event: T) {
		when (event) {
			is ChangePlanViewModel.ViewState.SummaryState -> {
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

	override fun getFragmentTag(): String = PlanListFragment::class.java.simpleName
	override fun getScreenTitle(): String = ""

}
