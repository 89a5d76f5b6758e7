/*
 * Shows a page of widgets in a RecyclerView fed by BaseQuiltVM. QuiltPageFragment reads a page ID
 * and optional params from its arguments in onPrepare, and onRefresh asks the view model to call
 * the API with them. bindInflatedView must run before handleResult, because it creates the binding
 * and adapter that handleResult uses. It also forwards view-model actions to the host listener and
 * scrolls the list on each statusCodes value.
 */
package com.alsabex.selfcare.v2.quiltV2.view

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import analytics3.ActionListener
import androidx.compose.ui.text.style.m_2
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter2.DelegateRecyclerAdapter
import app.binding.DualListBinding
import app.components.ListComponent
import app.dashboard2.DashboardCallbacks
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV3 as BaseMvvmFragment
import com.alsabex.selfcare.v2.quiltV2.viewmodel.BaseQuiltVM
import org.koin.androidx.viewmodel.ext.android.viewModel
import io.reactivex.disposables.CompositeDisposable

abstract class BaseQuiltFragment : BaseMvvmFragment() {


    object BaseQuiltFragmentFactory {

        /**
         * Attaches the given bundle as arguments; the bundle must carry "x-quilt-page-id" or
         * onPrepare throws.
         */
        fun newInstance(bundle: Bundle?): QuiltPageFragment {
            val fragment = QuiltPageFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    class QuiltPageFragment : BaseQuiltFragment() {

        private lateinit var quiltPageID: String
        private var pageParams: HashMap<String, String>? = null

        override fun getFragmentTag(): String {
            return "BaseQuiltFrag"
        }

        override fun getScreenTitle(): String? {
            return "BaseQuiltFrag"
        }

        override fun onPrepare() {
            // Throws a plain Exception when the ID is missing, because onRefresh would otherwise
            // read an uninitialized lateinit.
            quiltPageID = arguments?.getString("x-quilt-page-id") ?: throw Exception("quilt page id is required")
            // The safe cast yields null when the params are absent or not a HashMap; its String
            // type arguments are not checked at runtime.
            pageParams = arguments?.getSerializable("x-quilt-page-params") as? HashMap<String, String>
        }
        override fun onRefresh() {
            quiltViewModel.handleAction(
                BaseQuiltVM.QuiltAction.ApiCall(
                    apiPath = quiltPageID,
                    params = pageParams
                )
            )
        }
    }

    override fun getLayoutResource(): Int {
        return layoutId
    }

    override fun getViewModel() : BaseQuiltVM {
        return quiltViewModel
    }


    private val layoutId: Int = R.layout.fragment_quiltv2

    lateinit var binding: DualListBinding

    val quiltViewModel : BaseQuiltVM by viewModel()

    private val disposables = CompositeDisposable()

    lateinit var quiltAdapter: DelegateRecyclerAdapter

    protected var listener: ActionListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Null when the host context does not implement ActionListener, in which case forwarded
        // actions are dropped.
        listener = context as? ActionListener
    }


    override fun bindInflatedView(view: View){
        binding = DualListBinding.bind(view)
        quiltAdapter = m_2.quiltAdapter(quiltViewModel)
        binding.run {
            val linearLayoutManager = LinearLayoutManager(requireContext())

            recyclerView.layoutManager = linearLayoutManager

            recyclerView.adapter = quiltAdapter

            disposables.add(quiltViewModel.actions.subscribe {
                listener?.onAction(it, null)
            })


            // Each emitted value is used as a vertical pixel offset, scrolled over 200 ms with
            // ease-in-out.
            disposables.add(quiltViewModel.statusCodes.subscribe {
                recyclerView.smoothScrollBy(
                    0, it,
                    AccelerateDecelerateInterpolator(), 200
                )
            })

        }

        // Registered with this fragment as lifecycle owner, so the listener is removed once the
        // fragment is destroyed.
        parentFragmentManager.setFragmentResultListener(
            "x-refresh-page", this, DashboardCallbacks(this)
        )

    }

    override fun onDestroyView() {
        // Uses clear, not dispose, so the same CompositeDisposable can take new subscriptions if
        // the view is recreated.
        disposables.clear()
        super.onDestroyView()
    }

    override fun <T> handleResult(result: T) {
        when (result) {
            is BaseQuiltVM.Result2.Success -> {
                val response = result.page
                // List components only set the toolbar title, using an empty string when the
                // header or title is null; every other widget builds its own view.
                for (i in response.pageWidgets) {
                    if (i is ListComponent) {
                        // just add title
                        bBinding.toolbarLayout.titleView.text = i.header?.title ?: ""
                    } else i.createView(requireView(), listener, null)
                }
                // The adapter gets widgetList, a different property from the pageWidgets iterated
                // above.
                quiltAdapter.setData(result.page.widgetList)
                ClevertapUtils.trackPage(response)
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
