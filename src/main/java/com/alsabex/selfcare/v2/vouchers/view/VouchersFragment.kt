/*
 * Shows a voucher list from a view model shared with the hosting activity, with pull-to-refresh, a
 * progress bar, an empty-state text and error dialogs. onCreateView inflates the layout and
 * registers the view model as a lifecycle observer. onViewCreated then finds the views, subscribes
 * to the view model's Rx subjects, observes its LiveData and finally builds the adapter. LiveData
 * updates copy the vouchers into the adapter's list in place and redraw it. All Rx subscriptions
 * go into one CompositeDisposable, which is cleared when the view is destroyed.
 */
package com.alsabex.selfcare.v2.vouchers.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.vouchers.viewmodel.VouchersViewModel
import app.binding.RefreshListBinding
import decoration.ItemOffsetDecoration
import app.dialog.MessageDialog
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import model.VoucherItem
import navigation.FragmentNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.tracking.VoucherTracker as InjectedService

class VouchersFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    var binding: RefreshListBinding? = null
    var navigator: FragmentNavigator? = null
    // Scoped to the hosting activity
    val viewModel: VouchersViewModel by sharedViewModel()
    private val disposables = CompositeDisposable()
    private val injectedService: InjectedService by inject()
    lateinit var adapter: VoucherListAdapter
    private lateinit var unknownErrorMessage: String
    private lateinit var errorTitle: String
    lateinit var progressBar: ProgressBar
    private lateinit var noVoucherTextView: TextView

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the host context does not implement FragmentNavigator.
        navigator = context as? FragmentNavigator
    }


    override fun getFragmentTag() = VouchersFragment::class.java.simpleName

    override fun getScreenTitle() = VouchersFragment::class.java.simpleName

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Uses the fragment's lifecycle, which outlives its view, so the view model sees fragment
        // events rather than view events.
        lifecycle.addObserver(viewModel)
        // Inflated with no parent and without attaching; the fragment manager attaches the
        // returned root.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_layout_voucher_list, null, false)
        return binding?.root
    }

    override fun onDestroyView() {
        // clear, unlike dispose, keeps the container usable, so a recreated view can add new
        // subscriptions in onViewCreated.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onRefresh() {
        // The swipe spinner is hidden at once; loading is shown through listLoadingVisibility
        // instead.
        binding?.refreshLayout?.isRefreshing = false
        viewModel.getVoucherList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        progressBar = view.findViewById(R.id.progress_bar)
        noVoucherTextView = view.findViewById(R.id.no_voucher_text)
        unknownErrorMessage = getString(R.string.dialog_error_message_unknown)
        errorTitle = getString(R.string.error)
        val voucherDialogTitle = getString(R.string.no_vouchers_diag_body)

        with(viewModel) {
            // Each emission is a pair of title and message shown in a dialog.
            disposables += listErrorSubject.subscribe {
                showError(it.first, it.second)
            }

            // Values are View visibility constants, applied as they are.
            listLoadingVisibility.observe(viewLifecycleOwner, Observer<Int> {
                progressBar.visibility = it
            })
            // These observers use adapter, which is assigned further down; this works because
            // LiveData only delivers once the view lifecycle is started, after onViewCreated
            // returns.
            vouchers.observe(viewLifecycleOwner, Observer<List<VoucherItem>> {
                adapter.vouchers.clear()
                adapter.vouchers.addAll(it)
                adapter.notifyDataSetChanged()
            })
            // Redraws every card when the selection changes.
            selectedVoucher.observe(viewLifecycleOwner, Observer<VoucherItem> {
                adapter.notifyDataSetChanged()
            })
            disposables += emptyStateVisibility.subscribe {
                // Null values leave the current visibility unchanged.
                it?.let {
                    noVoucherTextView.visibility = it
                }
            }
        }

        binding?.recyclerView?.apply {
            // The same instance is kept in the field so the observers above can reach its list.
            adapter = VoucherListAdapter(viewModel, ArrayList()).also { voucherListAdapter ->
                this@VouchersFragment.adapter = voucherListAdapter
            }
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            addItemDecoration(ItemOffsetDecoration(context, R.dimen.mp_quarter))
        }
        binding?.refreshLayout?.setOnRefreshListener(this)
    }

    fun showError(header: String, desc: String) {
        // No dialog is shown while the fragment has no fragment manager.
        fragmentManager?.let {
            val options = MessageDialog.Builder.Options().apply {
                this.title = header
                message = desc
                positiveButton = getString(R.string.close)
            }

            MessageDialog().apply {
                // Options are copied into arguments under fixed keys; negativeButton is never set
                // here, so Options' default is stored. Extras are added last, so an extra that
                // uses one of these keys replaces that value.
                arguments = Bundle().apply {
                    putString("x_title", options.title)
                    putString("x_pos_btn", options.positiveButton)
                    putString("x_neg_btn", options.negativeButton)
                    putString("x-msg", options.message)
                    putAll(options.extras)
                }
            }.show(it, "SphereDialogFragment")
        }
    }

    companion object {
        const val DEFAULT_REQUEST_CODE = 0
    }
}
