/*
 * Shows a server-driven list of widgets for one SIM, identified by the "SIN" argument. Unlike the
 * delivery screen, it uses its own view model instance rather than one shared with the activity.
 * initView builds the recycler and forwards every view model action to the host as an
 * ActionListener, tagged with this screen's name. It registers a back-stack listener, which
 * onDestroyView removes. On SimDetailsLoaded, page widgets set the toolbar title or build their
 * own views, the widget list fills the adapter, and the response is tracked.
 */
package com.alsabex.selfcare.v2.multisim.view

import app.adapter2.DelegateRecyclerAdapter
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.compose.ui.text.style.m_2
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.api.model.common.Action
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.multisim.viewmodel.MultiSimViewModel
import app.components.BottomStickyComponent
import app.components.ListComponent
import analytics3.ActionListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import io.reactivex.disposables.CompositeDisposable

class MultiSimDetailsFragment : MVVMBaseFragmentV2() {

  companion object Factory {
    @JvmField
    val INITIAL_STATE = 0

    /**
     * The bundle must hold a "SIN" string, or initView throws at the non-null assertion.
     */
    fun newInstance(bundle: Bundle?): MultiSimDetailsFragment {
      val fragment = MultiSimDetailsFragment()
      fragment.arguments = bundle
      return fragment
    }
  }

  override fun getFragmentTag(): String = "MultiSimDetailsFragment"
  override fun getScreenTitle(): String = "MultiSimDetailsFragment"
  /**
   * Holds the subscription to view model actions made in initView.
   */
  val disposables: CompositeDisposable = CompositeDisposable()
  lateinit var navigationListener: ActionListener
  lateinit var sin: String
  lateinit var recyclerView: RecyclerView
  lateinit var quiltAdapter: DelegateRecyclerAdapter
  /**
   * The view built for the last BottomStickyComponent seen, shown or hidden after each load.
   */
  var headerView: View? = null
  /**
   * Kept so that the same instance can be removed in onDestroyView.
   */
  private var backStackListener: ScreenBackStackListener? = null

  override fun getContentLayoutId(): Int = R.layout.fragment_quiltv2

  internal val viewModel: MultiSimViewModel by viewModel()
  override fun getViewModel(): MultiSimViewModel = viewModel

  override fun initView(view: View, savedInstanceState: Bundle?) {
    setRefreshEnabled(true)
    setToolbarVisible2(true)
    showInlineError = true
    setupToolbarNavigation()
    setBackNavigationIcon()
    sin = requireArguments().getString("SIN")!!
    recyclerView = view.findViewById(R.id.rv)
    // 50dp rounded to pixels
    val bottomPadding = 50 * resources.displayMetrics.density + 0.5f
    // For example, a density of 2.625 gives 131.25 + 0.5 = 131.75, which truncates to 131 px.
    recyclerView.setPadding(0, 0, 0, bottomPadding.toInt())
    quiltAdapter = m_2.quiltAdapter(viewModel)
    recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
    recyclerView.adapter = quiltAdapter
    // If the context is not an ActionListener, the safe cast gives null and the action is dropped.
    val disposable = viewModel.actions.subscribe { action: Action ->
      // Extras carrying this screen's tag
      val bundle = bundleOf("tag" to "MultiSimDetailsFragment")
      (context as? ActionListener)?.onAction(action, bundle)
    }
    disposables.add(disposable)
    val listener = ScreenBackStackListener(this, 0)
    backStackListener = listener
    parentFragmentManager.addOnBackStackChangedListener(listener)
  }

  override fun onDestroyView() {
    backStackListener?.let { parentFragmentManager.removeOnBackStackChangedListener(it) }
    backStackListener = null
    super.onDestroyView()
  }

  override fun onResume() {
    super.onResume()
    // This runs on every resume, including a return from the back stack.
    viewModel.updateWithDefaults()
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // A hard cast, so a host that does not implement ActionListener throws here.
    navigationListener = context as ActionListener
  }

  override fun <T> handleEvent(state: T) {
    when (state) {
      is MultiSimViewModel.ViewState.SimDetailsLoaded -> {
        val response = state.quiltResponse
        var hasHeader = false
        response.pageWidgets.forEach {
          when (it) {
            is ListComponent -> {
              // Only the title is used, and return@forEach skips view creation for list
              // components, so the last one wins and a missing title gives an empty toolbar.
              val title = it.header?.title ?: ""
              setToolbarTitle(title)
              return@forEach
            }
            is BottomStickyComponent -> {
              // True if any BottomStickyComponent is present in this response.
              hasHeader = true
            }
          }
          val params = bundleOf("tag" to "MultiSimDetailsFragment")
          // Views are built for every other widget, but the result is kept only for the bottom
          // sticky one.
          val view = it.createView(requireView(), context as? ActionListener, params)
          if (it is BottomStickyComponent) {
            headerView = view
          }
        }
        // Without a BottomStickyComponent, a header from an earlier load stays hidden.
        headerView?.visibility = if (hasHeader) View.VISIBLE else View.GONE
        // The adapter takes widgetList, which is a separate list from the pageWidgets handled
        // above.
        quiltAdapter.setData(response.widgetList)
        ClevertapUtils.trackQuiltResponse(response)
      }
    }
  }
}
