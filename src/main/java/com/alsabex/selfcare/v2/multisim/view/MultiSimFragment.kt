/*
 * Shows the multi-sim dashboard as a vertical list fed by MultiSimViewModel. initView builds the
 * RecyclerView and adapter, forwards every action the view model emits to the hosting context, and
 * registers a back stack listener that onDestroyView removes. Each onResume asks the view model to
 * refresh, and the resulting MultiSimPageLoaded state reaches handleEvent, which sets the title,
 * renders page widgets and fills the adapter.
 */
package com.alsabex.selfcare.v2.multisim.view

import android.content.Context
import android.os.Bundle
import android.view.View
import analytics3.ActionListener
import app.adapter2.DelegateRecyclerAdapter
import androidx.compose.foundation.relocation.c_2
import androidx.compose.foundation.text.modifiers.k_2
import androidx.compose.ui.text.style.m_2
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.multisim.viewmodel.MultiSimViewModel
import app.components.ListComponent
import io.reactivex.disposables.CompositeDisposable

class MultiSimFragment : MVVMBaseFragmentV2() {
    companion object {
        const val INITIAL = 0
    }

    private var callback: ActionListener? = null
    private lateinit var rv: RecyclerView
    private lateinit var quiltAdapter: DelegateRecyclerAdapter

    // Resolved from this fragment's own view model store
    private val multiSimViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // LazyThreadSafetyMode.NONE skips synchronization, so the view model must only be read
        // from one thread, here the thread running the lifecycle calls.
        val store = viewModelStore
        k_2.c(
            MultiSimViewModel::class.java,
            store,
            "viewModelStore",
            store,
            defaultViewModelCreationExtras,
            null,
            c_2.i(this),
            null
        ) as MultiSimViewModel
    }
    private val layoutId: Int = R.layout.fragment_quiltv2

    private val disposables = CompositeDisposable()

    private var backStackListener: MultiSimBackStackListener? = null

    object Factory {
        fun newInstance(bundle: Bundle?): MultiSimFragment {
            return MultiSimFragment().apply { arguments = bundle }
        }
    }

    override fun getFragmentTag(): String {
        return "MultiSimFragment"
    }

    override fun getScreenTitle(): String = "MultiSimFragment"

    override fun getContentLayoutId(): Int {
        return layoutId
    }

    override fun getViewModel(): MultiSimViewModel {
        return multiSimViewModel
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        setRefreshEnabled(true)
        setToolbarVisible2(true)
        showInlineError = true
        setupToolbarNavigation()
        setBackNavigationIcon()

        // The dp-to-px conversion adds 0.5 before truncating so it rounds: at density 2.0 the
        // padding is 100.5, giving 100 px, and at 1.5 it is 75.5, giving 75 px.
        rv = view.findViewById(R.id.rv)
        // Bottom padding of 50dp
        rv.setPadding(0, 0, 0, (50 * resources.displayMetrics.density + 0.5f).toInt())
        quiltAdapter = m_2.quiltAdapter(multiSimViewModel)
        rv.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = quiltAdapter
        }

        // Each action reaches the host only if the context implements ActionListener, tagged with
        // this fragment's name; otherwise it is dropped. The subscription is held in disposables.
        val disposable = multiSimViewModel.actions.subscribe { action ->
            val actionData = bundleOf("tag" to "MultiSimFragment")
            (context as? ActionListener)?.run { onAction(action, actionData) }
        }
        disposables.add(
            disposable
        )

        // Registered each time the view is built; onDestroyView removes this same instance so
        // listeners do not pile up when the view is rebuilt.
        backStackListener = MultiSimBackStackListener(this).also {
            parentFragmentManager.addOnBackStackChangedListener(it)
        }

        setToolbarTitle(getString(R.string.dashboard_tab_multisim))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callback = context as ActionListener
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so returning to this screen triggers a fresh
        // load that ends in handleEvent.
        multiSimViewModel.updateWithDefaults()
    }

    override fun onDestroyView() {
        backStackListener?.let { parentFragmentManager.removeOnBackStackChangedListener(it) }
        backStackListener = null
        super.onDestroyView()
    }

    override fun <T> handleEvent(event: T) {
        when (event) {
            is MultiSimViewModel.ViewState.MultiSimPageLoaded -> {
                val quiltResponse = event.quiltResponse
                // ListComponent widgets only supply the toolbar title, falling back to empty text
                // when header or title is null; all other widgets draw themselves into the root
                // view, so requireView needs the view to exist.
                quiltResponse.pageWidgets.forEach {
                    if (it is ListComponent) {
                        setToolbarTitle(it.header?.title ?: "")
                    } else {
                        val actionData = bundleOf("tag" to "MultiSimFragment")
                        it.createView(requireView(), context as? ActionListener, actionData)
                    }
                }
                // The adapter gets widgetList, which is separate from the pageWidgets handled
                // above.
                quiltAdapter.setData(quiltResponse.widgetList)
                ClevertapUtils.trackQuiltResponse(quiltResponse)
            }
        }
    }
}
