/*
 * Shows the dashboard's transactions as a paged list and opens a detail screen when one is tapped.
 * Each dashboard value from the shared home view model builds a new data source factory and an Rx
 * paged list, whose pages are pushed into the shared transactions view model. The fragment
 * observes that LiveData to fill the adapter and to switch an empty-state container on or off.
 * Network state follows the factory's current data source and is passed to the adapter. Both view
 * models are shared through Koin's activity scope, and the navigator comes from the parent
 * dashboard fragment at attach time.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.transaction

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.switchMap
import androidx.paging.PagedList
import androidx.paging.RxPagedListBuilder
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ListScreenBinding
import com.alsabex.selfcare.R
import com.alsabex.selfcare.util.SpacingItemDecoration
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereDashboardFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereHomeViewModel
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import io.reactivex.disposables.Disposable
import navigation.FragmentNavigator
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import sphere.TransactionsDataSourceFactory

@Instrumented
class SphereTransactionsFragment : Fragment(), TraceFieldInterface {

    private lateinit var binding: ListScreenBinding
    private lateinit var _adapter: TransactionsAdapter
    private var navigator: FragmentNavigator? = null
    private var transactionsSubscription: Disposable? = null

    private val homeViewModel: SphereHomeViewModel by sharedViewModel()
    private val transactionsViewModel: SphereTransactionsViewModel by sharedViewModel()

    override fun _nr_setTrace(trace: Trace?) {
        // No trace is kept by this fragment
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The fragment must be hosted as a child of SphereDashboardFragment, or this cast throws
        // before any view exists.
        navigator =
            (parentFragment as SphereDashboardFragment).listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        try {
            // This opens a trace for onCreateView, and exitMethod closes it just before the root
            // view is returned.
            TraceMachine.enterMethod(
                null,
                "SphereTransactionsFragment#onCreateView",
                null
            )
        } catch (seed: NoSuchFieldError) {
            TraceMachine.enterMethod(
                null,
                "SphereTransactionsFragment#onCreateView",
                null
            )
        }
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_sphere_transactions,
            container,
            false
        )
        var root = binding.root
        TraceMachine.exitMethod()
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Placeholders are enabled, so a row can be bound to a null item. The null and NO_POSITION
        // checks stop such taps from navigating. The "x-type" value is null until the card
        // LiveData holds a card with a type.
        _adapter = TransactionsAdapter { transaction, position ->
            if (transaction != null && position != RecyclerView.NO_POSITION) {
                val bundle = Bundle()
                bundle.putParcelable("x-transaction", transaction)
                bundle.putString("x-type", homeViewModel.cardLiveData.value?.type?.key)
                navigator?.createFragment(12001, bundle, false)
            }
        }
        binding.list.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = _adapter
            it.addItemDecoration(
                SpacingItemDecoration(
                    0f,
                    8f,
                    0f,
                    0f
                )
            )
        }
        transactionsViewModel.transactions.observe(viewLifecycleOwner) {
            _adapter.submitList(it)
            // The empty container is shown only when the submitted list has no items. Otherwise it
            // is hidden.
            if (_adapter.itemCount == 0) {
                binding.container.visibility = View.VISIBLE
            } else {
                binding.container.visibility = View.GONE
            }
        }
        // Every non-null dashboard value rebuilds the whole paging pipeline from that dashboard's
        // transactions. A refresh therefore replaces the list instead of appending to it.
        homeViewModel.dashboardLiveData.observe(viewLifecycleOwner) { item ->
            if (item != null) {
                val sourceFactory =
                    TransactionsDataSourceFactory(
                        transactionsViewModel.dataSource,
                        item.getTransactions()
                    )
                // Observers on the previous network-state LiveData are removed first, so the
                // adapter only gets state from the new factory.
                transactionsViewModel.pagedList?.removeObservers(viewLifecycleOwner)
                // switchMap moves to the networkState of whichever data source the factory emitted
                // last, including a replacement source.
                transactionsViewModel.pagedList =
                    sourceFactory.sourceLiveData.switchMap { it.networkState }
                // Pages of 10 are loaded, starting with 10 items. The next page is fetched when
                // scrolling comes within 10 items of the loaded edge.
                val config = PagedList.Config.Builder()
                    .setPageSize(10)
                    .setPrefetchDistance(10)
                    .setInitialLoadSizeHint(10)
                    .setEnablePlaceholders(true)
                    .build()
                // The previous builder is disposed so that only one pipeline writes into
                // transactions.
                transactionsSubscription?.dispose()
                val observable =
                    RxPagedListBuilder(
                        sourceFactory,
                        config
                    ).buildObservable()
                        .subscribe { transactionsViewModel.transactions.value = it }
                transactionsSubscription = observable
                // The latest subscription stays alive until replaced or the view model is cleared,
                // not when the view is destroyed.
                transactionsViewModel.disposables.add(
                    observable
                )
                if (transactionsViewModel.pagedList?.hasObservers() == true) {
                    transactionsViewModel.pagedList?.removeObservers(this)
                }
                transactionsViewModel.pagedList?.observe(viewLifecycleOwner) {
                    _adapter.networkState = it
                }
            }
        }
    }

    companion object {
        const val defaultPosition = 0
    }
}
